/*
 * Translates MoPub banner events into unified MREC callback calls. Clicks and loaded views are
 * forwarded, expand and collapse are ignored, and a failure destroys the view before reporting
 * either expiry or a load failure.
 */
package com.appodeal.ads.adapters.mopub.mrec;

import androidx.annotation.NonNull;

import com.appodeal.ads.unified.UnifiedMrecCallback;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

class MopubMrecListener implements MoPubView.BannerAdListener {
    @NonNull
    private final UnifiedMrecCallback callback;

    MopubMrecListener(@NonNull UnifiedMrecCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
        callback.onAdClicked();
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        // The view is destroyed on every failure, expiry included, before the callback hears of
        // it.
        moPubView.destroy();
        if (moPubErrorCode == MoPubErrorCode.EXPIRED) {
            callback.onAdExpired();
        } else {
            // A null error code still reports a load failure, only without a printed error.
            if (moPubErrorCode != null) {
                callback.printError(moPubErrorCode.toString(), moPubErrorCode.getIntCode());
            }
            callback.onAdLoadFailed(null);
        }
    }

    @Override
    public void onBannerLoaded(@NonNull MoPubView moPubView) {
        callback.onAdLoaded(moPubView);
    }
}
