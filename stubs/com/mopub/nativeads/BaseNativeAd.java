/*
 * Stand-in for the MoPub SDK's BaseNativeAd (com.mopub.nativeads): a loaded native ad, which tells
 * its listener of impressions and clicks.
 */
package com.mopub.nativeads;

public abstract class BaseNativeAd {

    public interface NativeEventListener {
        void onAdImpressed();

        void onAdClicked();
    }

    private NativeEventListener nativeEventListener;

    public void setNativeEventListener(NativeEventListener nativeEventListener) {
        this.nativeEventListener = nativeEventListener;
    }

    protected void notifyAdImpressed() {
        if (nativeEventListener != null) {
            nativeEventListener.onAdImpressed();
        }
    }

    protected void notifyAdClicked() {
        if (nativeEventListener != null) {
            nativeEventListener.onAdClicked();
        }
    }

    public void destroy() {
        nativeEventListener = null;
    }
}
