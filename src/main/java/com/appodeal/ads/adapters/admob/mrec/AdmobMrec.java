/*
 * Loads a medium-rectangle ad through a Google Mobile Ads AdView and relays its events to the
 * unified mrec callback. load creates the view and gives it the unit id from the request params
 * and the fixed size. It attaches a nested listener that holds both the callback and the view, and
 * then starts the request. onDestroy detaches the listener and destroys the view. The listener
 * reports the loaded view, reports load failures along with the network's message and code, and
 * treats an opened ad as a click.
 */
package com.appodeal.ads.adapters.admob.mrec;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appodeal.ads.adapters.admob.AdmobNetwork;
import com.appodeal.ads.unified.UnifiedMrec;
import com.appodeal.ads.unified.UnifiedMrecCallback;
import com.appodeal.ads.unified.UnifiedMrecParams;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdmobMrec extends UnifiedMrec<AdmobNetwork.RequestParams> {

    /**
     * Null until load runs, and null again after onDestroy.
     */
    private @Nullable AdView adView;

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The listener is cleared before destroy so that no late event reaches the callback
            // after teardown.
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void load(@NonNull Activity activity, @NonNull UnifiedMrecParams mrecParams, @NonNull AdmobNetwork.RequestParams requestParams, @NonNull UnifiedMrecCallback callback) throws Exception {
        adView = new AdView(activity);
        adView.setAdUnitId(requestParams.key);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // The listener keeps its own reference to this view, so onAdLoaded hands back exactly the
        // view that was loaded.
        adView.setAdListener(new AdmobMrecListener(callback, adView));
        // The listener is attached before loadAd so that no load result is missed.
        adView.loadAd(requestParams.request);
    }

    @VisibleForTesting
    static final class AdmobMrecListener extends AdListener {

        @NonNull
        private final UnifiedMrecCallback callback;
        @NonNull
        private final AdView adView;

        AdmobMrecListener(@NonNull UnifiedMrecCallback callback, @NonNull AdView adView) {
            this.callback = callback;
            this.adView = adView;
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // The message and code are printed only when an error object exists, but
            // onAdLoadFailed runs either way, so every failure reaches the callback.
            if (loadAdError != null) {
                callback.printError(loadAdError.getMessage(), loadAdError.getCode());
            }
            callback.onAdLoadFailed(AdmobNetwork.mapError(loadAdError));
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            callback.onAdLoaded(adView);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            callback.onAdClicked();
        }
    }
}
