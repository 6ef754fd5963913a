/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the rewarded adapter's callback.
 */
package com.appodeal.ads.unified;

public interface UnifiedRewardedCallback extends UnifiedFullscreenAdCallback {
}
