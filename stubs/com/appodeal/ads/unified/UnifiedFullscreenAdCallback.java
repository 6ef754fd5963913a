/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the events of a fullscreen ad.
 * onAdFinished means watched to the end (for rewarded ads: the reward is earned).
 */
package com.appodeal.ads.unified;

public interface UnifiedFullscreenAdCallback extends UnifiedAdCallback {

    void onAdLoaded();

    void onAdShown();

    void onAdShowFailed();

    void onAdFinished();

    void onAdClosed();
}
