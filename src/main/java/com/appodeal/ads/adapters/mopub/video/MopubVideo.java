/*
 * Loads and shows a MoPub interstitial as a video ad, reporting its events to the video callback
 * through MopubFullscreenListener. load creates the interstitial that showAd later checks for
 * readiness, so show must follow load. If consent must be asked first, show waits for the consent
 * dialog to close before showing. A ready show sets canSubscribe so the next fullscreen app-state
 * change subscribes a broadcast receiver once, and onDestroy unsubscribes it, detaches the
 * listener and destroys the interstitial.
 */
package com.appodeal.ads.adapters.mopub.video;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appodeal.ads.adapters.mopub.MopubFullscreenListener;
import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.unified.UnifiedVideo;
import com.appodeal.ads.unified.UnifiedVideoCallback;
import com.appodeal.ads.unified.UnifiedVideoParams;
import com.appodeal.ads.utils.app.AppState;
import com.mopub.mobileads.MoPubInterstitial;

public class MopubVideo extends UnifiedVideo<MopubNetwork.RequestParams> {
    @Nullable
    @VisibleForTesting
    MoPubInterstitial mMoPubInterstitial;

    /**
     * True only between a ready show and the next fullscreen onAppStateChanged, which clears it
     * when subscribing.
     */
    private boolean canSubscribe = false;

    @Override
    public void onDestroy() {
        // Nulling the field after destroy keeps onAppStateChanged and showAd from touching the
        // released interstitial.
        if (mMoPubInterstitial != null) {
            MopubNetwork.unsubscribeBroadcastReceiver(mMoPubInterstitial);
            mMoPubInterstitial.setInterstitialAdListener(null);
            mMoPubInterstitial.destroy();
            mMoPubInterstitial = null;
        }
    }

    @Override
    public void load(@NonNull Activity activity,
                     @NonNull UnifiedVideoParams adTypeParams,
                     @NonNull MopubNetwork.RequestParams request,
                     @NonNull UnifiedVideoCallback callback) throws Exception {
        // Each load replaces the field with a new interstitial for the request's ad unit key.
        mMoPubInterstitial = new MoPubInterstitial(activity, request.mopubKey);
        MopubFullscreenListener listener = new MopubFullscreenListener(callback, true);
        mMoPubInterstitial.setInterstitialAdListener(listener);
        // Unsubscribed right after creation, so the receiver is subscribed only after a show, from
        // onAppStateChanged.
        MopubNetwork.unsubscribeBroadcastReceiver(mMoPubInterstitial);
        if (request.mopubTargetKeywords != null) {
            mMoPubInterstitial.setKeywords(request.mopubTargetKeywords);
        }
        mMoPubInterstitial.load();
    }

    @Override
    public void onAppStateChanged(@Nullable Activity activity, @NonNull AppState state, @NonNull UnifiedVideoCallback callback, boolean isFullscreen) {
        super.onAppStateChanged(activity, state, callback, isFullscreen);
        // Subscribes the broadcast receiver only on a fullscreen state change that follows a
        // successful show, and only once per show, because the flag is cleared first.
        if (isFullscreen && activity != null && mMoPubInterstitial != null && canSubscribe) {
            canSubscribe = false;
            MopubNetwork.subscribeBroadcastReceiverByContext(activity, mMoPubInterstitial);
        }
    }


    @Override
    public void show(@NonNull Activity activity, @NonNull UnifiedVideoCallback callback) {
        if (MopubNetwork.shouldShowConsentDialog()) {
            MopubNetwork.showConsentDialog(activity, new MopubNetwork.ConsentListener() {
                @Override
                public void onConsentDialogClosed() {
                    showAd(callback);
                }
            });
        } else {
            showAd(callback);
        }
    }

    private void showAd(@NonNull UnifiedVideoCallback callback) {
        // A missing or not yet ready interstitial reports a show failure instead of showing.
        if (mMoPubInterstitial != null && mMoPubInterstitial.isReady()) {
            canSubscribe = true;
            mMoPubInterstitial.show();
        } else {
            callback.onAdShowFailed();
        }
    }
}
