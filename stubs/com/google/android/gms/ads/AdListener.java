/*
 * Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads): an ad view's events;
 * each does nothing unless overridden.
 */
package com.google.android.gms.ads;

/**
 * The library's AdListener also has onAdClosed, onAdClicked and onAdImpression, which this one
 * lacks.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** The ad opened an overlay over the app, as a tap on it does. */
    public void onAdOpened() {
    }
}
