/*
 * Loads and shows a MoPub fullscreen ad for a rewarded placement, choosing at load time between
 * MoPub's rewarded-video API and a MoPub interstitial by the "type" field of the request's JSON
 * data. load stores the type and the ad unit key, and showMopubAd later reads both, so show must
 * follow load. The interstitial path reports events through MopubFullscreenListener, while the
 * rewarded path registers a MopubRewardedListener with MopubNetwork under the key. After an
 * interstitial show, the canSubscribe flag lets the next fullscreen app-state change subscribe a
 * broadcast receiver, and onDestroy unsubscribes it and releases the interstitial.
 */
package com.appodeal.ads.adapters.mopub.rewarded_video;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.adapters.mopub.MopubFullscreenListener;
import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.appodeal.ads.utils.app.AppState;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;

public class MopubRewarded extends UnifiedRewarded<MopubNetwork.RequestParams> {
    /**
     * Ad unit key kept from load, so the rewarded branch of showMopubAd checks for and shows a
     * video under the same key it loaded.
     */
    private String mopubKey;
    @Nullable
    @VisibleForTesting
    MoPubInterstitial mMoPubInterstitial;

    /**
     * Ad format stored by load and switched on again in showMopubAd to pick the same MoPub API for
     * showing.
     */
    @VisibleForTesting
    String mType;

    private boolean canSubscribe = false;

    @Override
    public void onDestroy() {
        // The receiver is unsubscribed and the listener detached before destroy; nulling the field
        // then keeps onAppStateChanged and showMopubAd from using the released interstitial.
        if (mMoPubInterstitial != null) {
            MopubNetwork.unsubscribeBroadcastReceiver(mMoPubInterstitial);
            mMoPubInterstitial.setInterstitialAdListener(null);
            mMoPubInterstitial.destroy();
            mMoPubInterstitial = null;
        }
    }

    @Override
    public void load(@NonNull Activity activity,
                     @NonNull UnifiedRewardedParams adTypeParams,
                     @NonNull MopubNetwork.RequestParams request,
                     @NonNull UnifiedRewardedCallback callback) throws Exception {
        // A missing "type" key falls back to "interstitial", so JSON without it takes the
        // interstitial path, while a value such as "banner" reaches the default branch and fails
        // with IncorrectAdunit.
        mType = request.jsonData.optString("type", "interstitial");
        mopubKey = request.mopubKey;
        switch (mType) {
            case "rewarded":
                loadRewardedVideo(activity, request, callback);
                break;
            case "interstitial":
                loadInterstitial(activity, request, callback);
                break;
            default:
                callback.onAdLoadFailed(LoadingError.IncorrectAdunit);
                break;
        }
    }

    private void loadInterstitial(@NonNull Activity activity, @NonNull MopubNetwork.RequestParams request, @NonNull UnifiedRewardedCallback callback) {
        mMoPubInterstitial = new MoPubInterstitial(activity, mopubKey);
        MopubFullscreenListener listener = new MopubFullscreenListener(callback, true);
        mMoPubInterstitial.setInterstitialAdListener(listener);
        // Unsubscribing right after creation means the receiver is subscribed only later, from
        // onAppStateChanged after a show.
        MopubNetwork.unsubscribeBroadcastReceiver(mMoPubInterstitial);
        if (request.mopubTargetKeywords != null) {
            mMoPubInterstitial.setKeywords(request.mopubTargetKeywords);
        }
        mMoPubInterstitial.load();
    }

    private void loadRewardedVideo(@NonNull Activity activity, @NonNull MopubNetwork.RequestParams request, @NonNull UnifiedRewardedCallback callback) {
        // Targeting parameters are built only when keywords or a location are present; with both
        // null the load passes null parameters.
        MoPubRewardedVideoManager.RequestParameters requestParameters = request.mopubTargetKeywords != null || request.mopubTargetLocation != null
                ? new MoPubRewardedVideoManager.RequestParameters(
                request.mopubTargetKeywords,
                null,
                request.mopubTargetLocation,
                null) : null;
        // The load starts only if MopubNetwork accepts the listener for this key; a false result
        // reports InternalError without requesting an ad.
        if (MopubNetwork.subscribeRewardedListener(mopubKey, new MopubRewardedListener(callback))) {
            MoPubRewardedVideos.loadRewardedVideo(mopubKey, requestParameters);
        } else {
            callback.onAdLoadFailed(LoadingError.InternalError);
        }
    }

    @Override
    public void onAppStateChanged(@Nullable Activity activity, @NonNull AppState state, @NonNull UnifiedRewardedCallback callback, boolean isFullscreen) {
        super.onAppStateChanged(activity, state, callback, isFullscreen);
        // Subscribes the broadcast receiver only on a fullscreen state change that follows a
        // successful show, and only once per show, because the flag is cleared first.
        if (isFullscreen && activity != null && mMoPubInterstitial != null && canSubscribe) {
            canSubscribe = false;
            MopubNetwork.subscribeBroadcastReceiverByContext(activity, mMoPubInterstitial);
        }
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull UnifiedRewardedCallback callback) {
        // When consent must be asked first, the ad is shown only from the dialog's close callback.
        if (MopubNetwork.shouldShowConsentDialog()) {
            MopubNetwork.showConsentDialog(activity, new MopubNetwork.ConsentListener() {
                @Override
                public void onConsentDialogClosed() {
                    showMopubAd(callback);
                }
            });
        } else {
            showMopubAd(callback);
        }
    }

    private void showMopubAd(@NonNull UnifiedRewardedCallback callback) {
        switch (mType) {
            case "rewarded":
                // Guards against showing before MoPub has an ad for the key, reporting a show
                // failure instead.
                if (MoPubRewardedVideos.hasRewardedVideo(mopubKey)) {
                    MoPubRewardedVideos.showRewardedVideo(mopubKey);
                } else {
                    callback.onAdShowFailed();
                }
                break;
            case "interstitial":
                if (mMoPubInterstitial != null && mMoPubInterstitial.isReady()) {
                    // Set before show so the next fullscreen app-state change can subscribe the
                    // broadcast receiver for this interstitial.
                    canSubscribe = true;
                    mMoPubInterstitial.show();
                } else {
                    callback.onAdShowFailed();
                }
                break;
        }
    }
}
