/*
 * Stand-in for the MoPub SDK's MoPubNative (com.mopub.nativeads), whose ad service is gone:
 * makeRequest serves the placeholder as a static native ad (title "Ad"), or fails for an empty
 * ad-unit id or when no registered renderer supports it.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import adservice.PlaceholderAd;

public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();

    /** The placeholder needs no context. */
    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    /** Targeting: the placeholder is served whatever the parameters. */
    public void makeRequest(RequestParameters parameters) {
        PlaceholderAd.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onNativeFail(NativeErrorCode.INVALID_REQUEST_URL);
                    return;
                }
                StaticNativeAd ad = new StaticNativeAd();
                ad.setTitle("Ad");
                ad.setText("A placeholder ad");
                ad.setCallToAction("Open");
                for (MoPubAdRenderer renderer : renderers) {
                    if (renderer.supports(ad)) {
                        listener.onNativeLoad(new NativeAd(ad));
                        return;
                    }
                }
                listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
            }
        });
    }
}
