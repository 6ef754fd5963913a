/*
 * Loads a MoPub banner sized either 320x50 or, when a leaderboard is wanted, 728x90, with the size
 * read from the placement's JSON. It also manages a MopubNetwork broadcast-receiver subscription
 * for the view. load checks the size against the maximum dimensions and the two allowed pairs,
 * then builds the view with autorefresh off and a listener, and starts loading. onShow and an app
 * Resumed state subscribe the view. onHide, an app Paused state and onDestroy unsubscribe it. A
 * flag prevents double subscription, and a weak Activity reference supplies the context that
 * onShow needs.
 */
package com.appodeal.ads.adapters.mopub.banner;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.unified.UnifiedBanner;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.appodeal.ads.utils.app.AppState;
import com.mopub.mobileads.MoPubView;

import java.lang.ref.WeakReference;

public class MopubBanner extends UnifiedBanner<MopubNetwork.RequestParams> {
    private @Nullable MoPubView bannerView;
    /**
     * Tracks whether the view is currently subscribed, so onShow and Resumed subscribe at most
     * once. Every unsubscribe path resets it to false.
     */
    private boolean isBroadcastSubscribed;
    /**
     * Held weakly so the banner does not keep an Activity alive; it is refreshed on each
     * non-fullscreen app state change.
     */
    private @Nullable WeakReference<Activity> activityReference;

    @Override
    public void onDestroy() {
        // There is nothing to release when load never created a view.
        if (bannerView != null) {
            MopubNetwork.unsubscribeBroadcastReceiver(bannerView);
            isBroadcastSubscribed = false;
            bannerView.setBannerAdListener(null);
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        MopubNetwork.unsubscribeBroadcastReceiver(bannerView);
        isBroadcastSubscribed = false;
    }

    @Override
    public void onShow() {
        super.onShow();
        if (bannerView != null && !isBroadcastSubscribed) {
            // Subscribing needs a live Activity. If none is available, the flag stays false, so a
            // later show or Resumed state can still subscribe.
            if (activityReference != null && activityReference.get() != null) {
                isBroadcastSubscribed = true;
                MopubNetwork.subscribeBroadcastReceiverByContext(activityReference.get(), bannerView);
            }
        }
    }

    @Override
    public void load(@NonNull Activity activity,
                     @NonNull UnifiedBannerParams uParams,
                     @NonNull MopubNetwork.RequestParams mopubParams,
                     @NonNull UnifiedBannerCallback callback
    ) throws Exception {
        // Stored before the size checks, so onShow has a context once a view exists.
        activityReference = new WeakReference<>(activity);
        // A missing width or height defaults to 320 or 50 respectively.
        int width = mopubParams.jsonData.optInt("width", 320);
        int height = mopubParams.jsonData.optInt("height", 50);

        // For example, width 728 against a maximum width of 320 fails here with IncorrectAdunit
        // before any view is created.
        if (width > uParams.getMaxWidth(activity) || height > uParams.getMaxHeight(activity)) {
            callback.onAdLoadFailed(LoadingError.IncorrectAdunit);
            return;
        }

        bannerView = new MoPubView(activity);
        bannerView.setAdUnitId(mopubParams.mopubKey);
        // 728x90 is accepted only when needLeaderBoard is true. Without it, 728x90 falls to the
        // else branch and fails, as does any other pair such as 300x250.
        if (uParams.needLeaderBoard(activity) && width == 728 && height == 90) {
            bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_90);
        } else if (width == 320 && height == 50) {
            bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        } else {
            callback.onAdLoadFailed(LoadingError.IncorrectAdunit);
            return;
        }
        // With autorefresh off, the view loads only when loadAd is called.
        bannerView.setAutorefreshEnabled(false);
        bannerView.setBannerAdListener(new MopubBannerListener(callback));
        // Clears any receiver registration for the new view before loading. Subscribing waits for
        // onShow or Resumed.
        MopubNetwork.unsubscribeBroadcastReceiver(bannerView);
        if (mopubParams.mopubTargetKeywords != null) {
            bannerView.setKeywords(mopubParams.mopubTargetKeywords);
        }
        bannerView.loadAd();
    }

    @Override
    public void onAppStateChanged(@Nullable Activity activity, @NonNull AppState appState, @NonNull UnifiedBannerCallback callback, boolean isFullscreen) {
        super.onAppStateChanged(activity, appState, callback, isFullscreen);
        // Only non-fullscreen state changes with a non-null Activity are handled here.
        if (!isFullscreen && activity != null) {
            // Keeps the weak reference pointed at the latest non-fullscreen Activity. Subscribing
            // waits for onShow or Resumed.
            activityReference = new WeakReference<>(activity);
            // States other than Resumed and Paused leave the subscription unchanged.
            if (appState == AppState.Resumed) {
                if (bannerView != null && !isBroadcastSubscribed) {
                    isBroadcastSubscribed = true;
                    MopubNetwork.subscribeBroadcastReceiverByContext(activity, bannerView);
                }
            } else if (appState == AppState.Paused) {
                MopubNetwork.unsubscribeBroadcastReceiver(bannerView);
                isBroadcastSubscribed = false;
            }
        }
    }
}
