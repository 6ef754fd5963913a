package com.appodeal.ads.adapters.admob;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.LoadingError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * AdMob glue for the adapters: what one request needs, and AdMob's load errors in the core's terms.
 */
public class AdmobNetwork {

    public static final class RequestParams {
        @NonNull
        public final String key;
        @NonNull
        public final AdRequest request;

        public RequestParams(@NonNull String key, @NonNull AdRequest request) {
            this.key = key;
            this.request = request;
        }
    }

    /**
     * An error with no code the core knows (or none at all) is an internal error.
     */
    @NonNull
    public static LoadingError mapError(@Nullable LoadAdError error) {
        // Null is taken as a failure without a code.
        if (error == null) {
            return LoadingError.InternalError;
        }
        // Codes not listed, AdMob's own internal-error code among them, fall to the default.
        switch (error.getCode()) {
            // An invalid request is reported as a wrong ad unit.
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return LoadingError.IncorrectAdunit;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return LoadingError.ConnectionError;
            case AdRequest.ERROR_CODE_NO_FILL:
                return LoadingError.NoFill;
            default:
                return LoadingError.InternalError;
        }
    }
}
