/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the base of a native ad adapter.
 */
package com.appodeal.ads.unified;

public abstract class UnifiedNative<NetworkParams>
        extends UnifiedAd<UnifiedNativeParams, UnifiedNativeCallback, NetworkParams> {
}
