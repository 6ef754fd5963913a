/*
 * Stand-in for the MoPub SDK's StaticNativeAd (com.mopub.nativeads): a native ad of texts and a
 * rating (the placeholder has no image, icon or privacy links). An impression or click on its view
 * is recorded once and passed to the listener.
 */
package com.mopub.nativeads;

import android.view.View;

public class StaticNativeAd extends BaseNativeAd {

    private String title;
    private String text;
    private String callToAction;
    private Double starRating;
    private boolean impressed;
    private boolean clicked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public Double getStarRating() {
        return starRating;
    }

    public void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return null;
    }

    /**
     * This reports the first impression itself, and handleClick the first click, while MoPub's
     * StaticNativeAd leaves both empty for subclasses.
     */
    public void recordImpression(View view) {
        if (!impressed) {
            impressed = true;
            notifyAdImpressed();
        }
    }

    public void handleClick(View view) {
        if (!clicked) {
            clicked = true;
            notifyAdClicked();
        }
    }
}
