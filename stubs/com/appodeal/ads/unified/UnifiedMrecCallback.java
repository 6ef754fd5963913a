/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the MREC adapter's callback.
 */
package com.appodeal.ads.unified;

import android.view.View;

public interface UnifiedMrecCallback extends UnifiedAdCallback {

    void onAdLoaded(View view);
}
