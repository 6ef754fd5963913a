/*
 * Loads a MoPub banner view sized HEIGHT_250 and reports its events through MopubMrecListener.
 * load stores a weak activity reference, configures the view without autorefresh and starts a
 * single load. The broadcast receiver subscription is tracked by isBroadcastSubscribed and toggled
 * from two sides: onShow and onHide, and non-fullscreen Resumed and Paused app-state changes.
 * onDestroy unsubscribes, detaches the listener and releases the view.
 */
package com.appodeal.ads.adapters.mopub.mrec;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.unified.UnifiedMrec;
import com.appodeal.ads.unified.UnifiedMrecCallback;
import com.appodeal.ads.unified.UnifiedMrecParams;
import com.appodeal.ads.utils.app.AppState;
import com.mopub.mobileads.MoPubView;

import java.lang.ref.WeakReference;

public class MopubMrec extends UnifiedMrec<MopubNetwork.RequestParams> {

    /**
     * Weak so this object does not keep the activity alive; replaced on every non-fullscreen state
     * change so onShow subscribes with the latest activity.
     */
    @Nullable
    private WeakReference<Activity> activityReference;
    /**
     * Prevents subscribing twice; every unsubscribe path resets it to false.
     */
    private boolean isBroadcastSubscribed;
    @Nullable
    private MoPubView adView;

    @Override
    public void onDestroy() {
        if (adView != null) {
            MopubNetwork.unsubscribeBroadcastReceiver(adView);
            isBroadcastSubscribed = false;
            adView.setBannerAdListener(null);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        // Runs whether or not a view exists or a subscription is active.
        MopubNetwork.unsubscribeBroadcastReceiver(adView);
        isBroadcastSubscribed = false;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Needs a loaded view, no active subscription and an activity that is still reachable;
        // once the activity has been collected, get() returns null and onShow skips subscribing.
        if (adView != null && !isBroadcastSubscribed && activityReference != null && activityReference.get() != null) {
            isBroadcastSubscribed = true;
            MopubNetwork.subscribeBroadcastReceiverByContext(activityReference.get(), adView);
        }
    }

    @Override
    public void load(@NonNull Activity activity, @NonNull UnifiedMrecParams unifiedMrecParams, @NonNull MopubNetwork.RequestParams requestParams, @NonNull UnifiedMrecCallback callback) throws Exception {
        activityReference = new WeakReference<>(activity);
        adView = new MoPubView(activity);
        adView.setAdUnitId(requestParams.mopubKey);
        adView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);
        // With autorefresh disabled, a new ad comes only from a new load call.
        adView.setAutorefreshEnabled(false);
        adView.setBannerAdListener(new MopubMrecListener(callback));
        MopubNetwork.unsubscribeBroadcastReceiver(adView);
        String keywords = requestParams.mopubTargetKeywords;
        if (keywords != null) {
            adView.setKeywords(keywords);
        }
        adView.loadAd();
    }

    @Override
    public void onAppStateChanged(@Nullable Activity activity, @NonNull AppState appState, @NonNull UnifiedMrecCallback callback, boolean isFullscreen) {
        super.onAppStateChanged(activity, appState, callback, isFullscreen);
        // Fullscreen changes are ignored here; a non-fullscreen change always refreshes the stored
        // activity.
        if (!isFullscreen && activity != null) {
            activityReference = new WeakReference<>(activity);
            // Resumed subscribes once and Paused unsubscribes; any other state only updates the
            // reference.
            if (appState == AppState.Resumed) {
                if (adView != null && isBroadcastSubscribed == false) {
                    isBroadcastSubscribed = true;
                    MopubNetwork.subscribeBroadcastReceiverByContext(activity, adView);
                }
            } else if (appState == AppState.Paused) {
                MopubNetwork.unsubscribeBroadcastReceiver(adView);
                isBroadcastSubscribed = false;
            }
        }
    }
}
