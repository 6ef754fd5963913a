/*
 * Stand-in for the MoPub SDK's banner view (com.mopub.mobileads.MoPubView), whose ad service is
 * gone: loadAd serves the placeholder ad in the chosen size, or fails for an empty ad-unit id; a
 * tap on the ad is a click.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import adservice.PlaceholderAd;

public class MoPubView extends FrameLayout implements MoPubAd {

    public enum MoPubAdSize {
        HEIGHT_50(320, 50), HEIGHT_90(728, 90), HEIGHT_250(300, 250);

        final int width;
        final int height;

        MoPubAdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        /**
         * The placeholder never expands, so this and onBannerCollapsed are never called here,
         * while MoPub calls them around a rich-media expansion.
         */
        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private String adUnitId;
    private MoPubAdSize adSize = MoPubAdSize.HEIGHT_50;
    private BannerAdListener listener;
    private View ad;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Targeting: the placeholder is served whatever the keywords. */
    public void setKeywords(String keywords) {
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize;
    }

    /** The placeholder is never refreshed, whatever the flag. */
    public void setAutorefreshEnabled(boolean enabled) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        PlaceholderAd.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                // With no listener nothing is loaded here, while MoPub's view loads and shows the
                // ad either way.
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onBannerFailed(MoPubView.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                    return;
                }
                removeAllViews();
                ad = PlaceholderAd.view(getContext());
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBannerClicked(MoPubView.this);
                        }
                    }
                });
                float density = getResources().getDisplayMetrics().density;
                addView(ad, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
                listener.onBannerLoaded(MoPubView.this);
            }
        });
    }

    /** The loaded ad's width in dp, 0 before one is loaded. */
    public int getAdWidth() {
        return ad == null ? 0 : adSize.width;
    }

    public int getAdHeight() {
        return ad == null ? 0 : adSize.height;
    }

    @Override
    public void setAdVisibility(int visibility) {
        if (ad != null) {
            ad.setVisibility(visibility);
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
        ad = null;
    }
}
