/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the interstitial adapter's callback.
 */
package com.appodeal.ads.unified;

public interface UnifiedInterstitialCallback extends UnifiedFullscreenAdCallback {
}
