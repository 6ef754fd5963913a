/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the base of a banner ad adapter.
 */
package com.appodeal.ads.unified;

public abstract class UnifiedBanner<NetworkParams>
        extends UnifiedAd<UnifiedBannerParams, UnifiedBannerCallback, NetworkParams> {
}
