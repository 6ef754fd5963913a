/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): a loaded native ad's assets. The
 * core renders them and tells the ad of clicks, impressions and teardown.
 */
package com.appodeal.ads.unified;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class UnifiedNativeAd {

    private final String title;
    private final String description;
    private final String callToAction;
    private final String imageUrl;
    private final String iconUrl;
    private final Float rating;

    protected UnifiedNativeAd(String title, String description, String callToAction,
                              String imageUrl, String iconUrl, Float rating) {
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
        this.rating = rating;
    }

    @Override
    public String toString() {
        return title + " | " + description + " | " + callToAction + " | " + imageUrl + " | " + iconUrl
                + " | rating " + rating;
    }

    public Float getRating() {
        return rating;
    }

    /** The network's own view (e.g. its AdChoices icon), or null. */
    @Nullable
    public View obtainProviderView(@NonNull Context context) {
        return null;
    }

    public void onAdClick(@Nullable View view) {
    }

    public void onAdImpression(@Nullable View view) {
    }

    public void onDestroy() {
    }
}
