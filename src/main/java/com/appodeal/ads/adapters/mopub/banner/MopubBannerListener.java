/*
 * Forwards MoPub banner view events to the unified banner callback. It reports a load together
 * with the view's own ad width and height, reports failures and clicks, and ignores expansion and
 * collapse.
 */
package com.appodeal.ads.adapters.mopub.banner;

import androidx.annotation.NonNull;

import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

class MopubBannerListener implements MoPubView.BannerAdListener {
    @NonNull
    private UnifiedBannerCallback callback;

    MopubBannerListener(@NonNull UnifiedBannerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBannerLoaded(@NonNull MoPubView banner) {
        // The reported size comes from the loaded view, not from the requested size.
        callback.onAdLoaded(banner, banner.getAdWidth(), banner.getAdHeight());
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        // The failed view is destroyed first. An expiry then goes to onAdExpired, and any other
        // error is printed when present and reported as a load failure.
        banner.destroy();
        if (errorCode == MoPubErrorCode.EXPIRED) {
            callback.onAdExpired();
        } else {
            if (errorCode != null) {
                callback.printError(errorCode.toString(), errorCode.getIntCode());
            }
            callback.onAdLoadFailed(null);
        }
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        callback.onAdClicked();
    }

    /**
     * Expansion and collapse are not reported to the callback.
     */
    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }
}
