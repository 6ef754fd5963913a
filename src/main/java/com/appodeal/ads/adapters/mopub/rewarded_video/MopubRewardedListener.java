/*
 * Forwards MoPub rewarded-video events to the Appodeal rewarded callback, mapping video start to
 * shown, completion to finished, and click, load and close one to one.
 */
package com.appodeal.ads.adapters.mopub.rewarded_video;

import androidx.annotation.NonNull;

import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import java.util.Set;

class MopubRewardedListener implements MoPubRewardedVideoListener {
    @NonNull
    private final UnifiedRewardedCallback callback;

    MopubRewardedListener(@NonNull UnifiedRewardedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRewardedVideoClicked(@NonNull String adUnitId) {
        callback.onAdClicked();
    }

    @Override
    public void onRewardedVideoClosed(@NonNull String adUnitId) {
        // Close, load failure and playback error each unregister this listener from MopubNetwork
        // by ad unit id, ending the subscription made when MopubRewarded started the load.
        MopubNetwork.unsubscribeRewardedListener(adUnitId);
        callback.onAdClosed();
    }

    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
        // Reported as finished whatever the reward amount or the set of ad unit ids.
        callback.onAdFinished();
    }

    @Override
    public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        MopubNetwork.unsubscribeRewardedListener(adUnitId);
        callback.printError(errorCode.toString(), errorCode.getIntCode());
        // The MoPub error code reaches the callback only through printError; the failure itself
        // carries a null LoadingError.
        callback.onAdLoadFailed(null);
    }

    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
        callback.onAdLoaded();
    }

    @Override
    public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        MopubNetwork.unsubscribeRewardedListener(adUnitId);
        callback.onAdShowFailed();
    }

    @Override
    public void onRewardedVideoStarted(@NonNull String adUnitId) {
        callback.onAdShown();
    }
}
