/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the base of a mrec ad adapter.
 */
package com.appodeal.ads.unified;

public abstract class UnifiedMrec<NetworkParams>
        extends UnifiedAd<UnifiedMrecParams, UnifiedMrecCallback, NetworkParams> {
}
