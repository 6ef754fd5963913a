/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the base of the fullscreen ad
 * adapters, which the core asks to show once loaded.
 */
package com.appodeal.ads.unified;

import android.app.Activity;

import androidx.annotation.NonNull;

public abstract class UnifiedFullscreenAd<Params, Callback, NetworkParams>
        extends UnifiedAd<Params, Callback, NetworkParams> {

    public abstract void show(@NonNull Activity activity, @NonNull Callback callback);
}
