/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the base of a interstitial ad adapter.
 */
package com.appodeal.ads.unified;

public abstract class UnifiedInterstitial<NetworkParams>
        extends UnifiedFullscreenAd<UnifiedInterstitialParams, UnifiedInterstitialCallback, NetworkParams> {
}
