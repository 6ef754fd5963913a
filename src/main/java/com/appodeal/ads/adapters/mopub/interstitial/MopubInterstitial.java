/*
 * Loads and shows a MoPub interstitial and reports the result to the unified interstitial
 * callback. load builds a fresh MoPubInterstitial with a MopubFullscreenListener, applies any
 * keywords and starts loading. show may first run the consent dialog, and then showAd either fails
 * at once or sets canSubscribe and shows the ad. The next fullscreen app-state change that carries
 * an activity uses that flag to subscribe the broadcast receiver once. onDestroy detaches the
 * listener and releases the instance.
 */
package com.appodeal.ads.adapters.mopub.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.adapters.mopub.MopubFullscreenListener;
import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.unified.UnifiedInterstitial;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;
import com.appodeal.ads.unified.UnifiedInterstitialParams;
import com.appodeal.ads.utils.app.AppState;
import com.mopub.mobileads.MoPubInterstitial;

public class MopubInterstitial extends UnifiedInterstitial<MopubNetwork.RequestParams> {

    /**
     * Created in load and cleared in onDestroy; null means nothing was loaded or it was already
     * destroyed, and showAd treats that as a show failure.
     */
    private MoPubInterstitial moPubInterstitial;
    /**
     * Set only when a show really starts, and consumed by the first qualifying app-state change,
     * so each show leads to at most one receiver subscription.
     */
    private boolean canSubscribe = false;

    private void showAd(@NonNull UnifiedInterstitialCallback callback) {
        // A missing instance and one that has not finished loading both end in onAdShowFailed
        // instead of a show attempt.
        if (moPubInterstitial == null || !moPubInterstitial.isReady()) {
            callback.onAdShowFailed();
        } else {
            // Set before show() so the app-state change caused by the fullscreen display already
            // finds it true.
            canSubscribe = true;
            moPubInterstitial.show();
        }
    }

    @Override
    public void onDestroy() {
        if (moPubInterstitial != null) {
            MopubNetwork.unsubscribeBroadcastReceiver(moPubInterstitial);
            // The listener is removed before destroy so no further MoPub events reach the callback
            // after teardown.
            moPubInterstitial.setInterstitialAdListener(null);
            moPubInterstitial.destroy();
            moPubInterstitial = null;
        }
    }

    @Override
    public void load(@NonNull Activity activity, @NonNull UnifiedInterstitialParams params, @NonNull MopubNetwork.RequestParams requestParams, @NonNull UnifiedInterstitialCallback callback) throws Exception {
        // Each load creates a new instance and overwrites the field.
        moPubInterstitial = new MoPubInterstitial(activity, requestParams.mopubKey);
        moPubInterstitial.setInterstitialAdListener(new MopubFullscreenListener(callback, false));
        MopubNetwork.unsubscribeBroadcastReceiver(moPubInterstitial);
        String keywords = requestParams.mopubTargetKeywords;
        // Keywords are optional; with null the request carries none.
        if (keywords != null) {
            moPubInterstitial.setKeywords(keywords);
        }
        moPubInterstitial.load();
    }

    @Override
    public void onAppStateChanged(@Nullable Activity activity, @NonNull
            AppState appState, @NonNull UnifiedInterstitialCallback callback, boolean isFullscreen) {
        super.onAppStateChanged(activity, appState, callback, isFullscreen);
        // Only fullscreen changes with a live activity are handled here; all others go only to
        // super.
        if (isFullscreen && activity != null) {
            if (moPubInterstitial != null && canSubscribe) {
                // Cleared first so later state changes during the same show do not subscribe
                // again.
                canSubscribe = false;
                MopubNetwork.subscribeBroadcastReceiverByContext(activity, moPubInterstitial);
            }
        }
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull final UnifiedInterstitialCallback callback) {
        // When consent is required, the ad is shown only after the dialog closes; callback is
        // final so the anonymous listener can capture it.
        if(MopubNetwork.shouldShowConsentDialog()) {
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
}
