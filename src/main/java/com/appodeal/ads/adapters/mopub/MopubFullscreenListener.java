/*
 * Relays MoPub interstitial listener events to the unified fullscreen callback. On failure it
 * destroys the interstitial and then reports either an expiry or a load failure. On dismissal it
 * destroys the interstitial and closes the ad. The flag fixed at construction decides whether a
 * finish event comes first. Once the interstitial is shown, it is detached from its MopubNetwork
 * broadcast receiver.
 */
package com.appodeal.ads.adapters.mopub;

import androidx.annotation.NonNull;

import com.appodeal.ads.unified.UnifiedFullscreenAdCallback;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MopubFullscreenListener implements MoPubInterstitial.InterstitialAdListener {

    @NonNull
    private final UnifiedFullscreenAdCallback callback;
    /**
     * When true, a dismissal emits onAdFinished and then onAdClosed. When false, it emits only
     * onAdClosed.
     */
    private final boolean triggerFinishOnClose;

    public MopubFullscreenListener(@NonNull UnifiedFullscreenAdCallback callback, boolean triggerFinishOnClose) {
        this.callback = callback;
        this.triggerFinishOnClose = triggerFinishOnClose;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        callback.onAdLoaded();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        interstitial.destroy();
        // An expiry is reported as onAdExpired rather than as a load failure, and nothing is
        // printed for it.
        if (errorCode == MoPubErrorCode.EXPIRED) {
            callback.onAdExpired();
        } else {
            if (errorCode != null) {
                callback.printError(errorCode.toString(), errorCode.getIntCode());
            }
            // No specific LoadingError is passed; the MoPub code appears only in the printed error
            // above.
            callback.onAdLoadFailed(null);
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        MopubNetwork.unsubscribeBroadcastReceiver(interstitial);
        callback.onAdShown();
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        callback.onAdClicked();
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        interstitial.destroy();
        // The finish event, when enabled, always comes before the close event.
        if (triggerFinishOnClose) {
            callback.onAdFinished();
        }
        callback.onAdClosed();
    }
}
