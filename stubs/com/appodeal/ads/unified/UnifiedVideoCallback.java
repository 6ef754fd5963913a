/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the video adapter's callback.
 */
package com.appodeal.ads.unified;

public interface UnifiedVideoCallback extends UnifiedFullscreenAdCallback {
}
