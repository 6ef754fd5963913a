/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the banner adapter's callback; the
 * loaded view comes with its size in dp.
 */
package com.appodeal.ads.unified;

import android.view.View;

public interface UnifiedBannerCallback extends UnifiedAdCallback {

    void onAdLoaded(View view, int width, int height);
}
