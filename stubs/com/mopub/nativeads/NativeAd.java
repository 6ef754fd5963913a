/*
 * Stand-in for the MoPub SDK's NativeAd (com.mopub.nativeads): a loaded native ad.
 */
package com.mopub.nativeads;

/**
 * This only wraps the base ad, while MoPub's NativeAd also creates, renders and prepares the ad's
 * view.
 */
public class NativeAd {

    private final BaseNativeAd baseNativeAd;

    public NativeAd(BaseNativeAd baseNativeAd) {
        this.baseNativeAd = baseNativeAd;
    }

    public BaseNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }
}
