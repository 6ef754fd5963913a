/*
 * Stand-in for the MoPub SDK's interstitial (com.mopub.mobileads.MoPubInterstitial), whose ad
 * service is gone: load serves the placeholder ad, or fails for an empty ad-unit id; an ad not
 * shown within PlaceholderAd.TTL_MS expires; show puts it in a fullscreen dialog on the activity,
 * where a tap is a click and dismissing the dialog closes the ad.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import adservice.PlaceholderAd;

public class MoPubInterstitial implements MoPubAd {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Activity activity;
    private final String adUnitId;
    private final Handler handler = PlaceholderAd.mainHandler();
    private InterstitialAdListener listener;
    private boolean ready;
    private Dialog dialog;
    private View ad;

    private final Runnable expire = new Runnable() {
        @Override
        public void run() {
            ready = false;
            if (listener != null) {
                listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.EXPIRED);
            }
        }
    };

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Targeting: the placeholder is served whatever the keywords. */
    public void setKeywords(String keywords) {
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // With no listener set nothing is loaded, unlike the MoPub SDK, where the listener
                // is optional.
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                    return;
                }
                ready = true;
                handler.postDelayed(expire, PlaceholderAd.TTL_MS);
                listener.onInterstitialLoaded(MoPubInterstitial.this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Unlike the MoPub SDK's show, which returns whether the ad was shown, this returns nothing
     * and quietly does nothing when no ad is ready.
     */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        handler.removeCallbacks(expire);
        ad = PlaceholderAd.view(activity);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInterstitialClicked(MoPubInterstitial.this);
                }
            }
        });
        // The placeholder shows in a fullscreen Dialog over the caller's activity, where the MoPub
        // SDK starts its own interstitial activity.
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog = null;
                if (listener != null) {
                    listener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onInterstitialShown(this);
        }
    }

    @Override
    public void setAdVisibility(int visibility) {
        if (ad != null) {
            ad.setVisibility(visibility);
        }
    }

    public void destroy() {
        ready = false;
        handler.removeCallbacksAndMessages(null);
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
