/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the base of a video ad adapter.
 */
package com.appodeal.ads.unified;

public abstract class UnifiedVideo<NetworkParams>
        extends UnifiedFullscreenAd<UnifiedVideoParams, UnifiedVideoCallback, NetworkParams> {
}
