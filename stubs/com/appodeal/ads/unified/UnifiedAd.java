/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the base of every ad adapter. The
 * core calls load, then onShow/onHide as the ad's view is shown or hidden, passes activity state
 * changes to onAppStateChanged and calls onDestroy at teardown.
 */
package com.appodeal.ads.unified;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.utils.app.AppState;

public abstract class UnifiedAd<Params, Callback, NetworkParams> {

    public abstract void load(@NonNull Activity activity, @NonNull Params params,
                              @NonNull NetworkParams networkParams, @NonNull Callback callback) throws Exception;

    public abstract void onDestroy();

    public void onShow() {
    }

    public void onHide() {
    }

    /** isFullscreen: the change comes from a fullscreen ad's own screen. */
    public void onAppStateChanged(@Nullable Activity activity, @NonNull AppState appState,
                                  @NonNull Callback callback, boolean isFullscreen) {
    }
}
