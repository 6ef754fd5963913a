/*
 * Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads), whose ad service can't be
 * had: loadAd serves the placeholder ad in the view's size, or fails with
 * ERROR_CODE_INVALID_REQUEST for an empty ad-unit id; a tap on the ad opens it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import adservice.PlaceholderAd;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        PlaceholderAd.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                // With no listener set nothing is loaded at all, unlike Google's AdView, which
                // loads without one.
                if (adListener == null) {
                    return;
                }
                // Google's AdView throws IllegalStateException from loadAd when the ad-unit id is
                // unset; this stub reports a failed load instead.
                if (TextUtils.isEmpty(adUnitId)) {
                    adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Missing ad unit ID."));
                    return;
                }
                removeAllViews();
                View ad = PlaceholderAd.view(getContext());
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adListener != null) {
                            adListener.onAdOpened();
                        }
                    }
                });
                float density = getResources().getDisplayMetrics().density;
                addView(ad, new LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density)));
                adListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
