/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the core's rewarded placement
 * parameters (the adapters read none).
 */
package com.appodeal.ads.unified;

public class UnifiedRewardedParams {
}
