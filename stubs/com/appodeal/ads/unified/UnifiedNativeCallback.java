/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the native adapter's callback.
 */
package com.appodeal.ads.unified;

public interface UnifiedNativeCallback extends UnifiedAdCallback {

    void onAdLoaded(UnifiedNativeAd ad);
}
