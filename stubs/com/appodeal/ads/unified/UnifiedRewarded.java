/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the base of a rewarded ad adapter.
 */
package com.appodeal.ads.unified;

public abstract class UnifiedRewarded<NetworkParams>
        extends UnifiedFullscreenAd<UnifiedRewardedParams, UnifiedRewardedCallback, NetworkParams> {
}
