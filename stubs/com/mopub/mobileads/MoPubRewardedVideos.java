/*
 * Stand-in for the MoPub SDK's MoPubRewardedVideos (com.mopub.mobileads), whose ad service is
 * gone: a load serves the placeholder video, or fails for an empty ad-unit id. The SDK plays it
 * in its own screen, which no caller here gives it a context for, so the placeholder plays with
 * no view: started at once, completed (reward earned) after VIDEO_MS, then closed.
 */
package com.mopub.mobileads;

import android.os.Handler;
import android.text.TextUtils;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import adservice.PlaceholderAd;

public final class MoPubRewardedVideos {

    public static final long VIDEO_MS = 15_000L;

    private static final Set<String> ready = new HashSet<>();
    private static MoPubRewardedVideoListener listener;

    private MoPubRewardedVideos() {
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    /** Targeting: the placeholder is served whatever the parameters. */
    public static void loadRewardedVideo(final String adUnitId, MoPubRewardedVideoManager.RequestParameters parameters) {
        PlaceholderAd.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) {
                        listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.MISSING_AD_UNIT_ID);
                    }
                    return;
                }
                ready.add(adUnitId);
                if (listener != null) {
                    listener.onRewardedVideoLoadSuccess(adUnitId);
                }
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return ready.contains(adUnitId);
    }

    public static void showRewardedVideo(final String adUnitId) {
        if (!ready.remove(adUnitId) || listener == null) {
            return;
        }
        listener.onRewardedVideoStarted(adUnitId);
        final Handler handler = PlaceholderAd.mainHandler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
                    listener.onRewardedVideoClosed(adUnitId);
                }
            }
        }, VIDEO_MS);
    }
}
