/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the events every adapter reports
 * to the core.
 */
package com.appodeal.ads.unified;

import androidx.annotation.Nullable;

import com.appodeal.ads.LoadingError;

public interface UnifiedAdCallback {

    /** error is null when the network gave no reason the core knows. */
    void onAdLoadFailed(@Nullable LoadingError error);

    void onAdExpired();

    void onAdClicked();

    /** Logs the network's own error message and code. */
    void printError(String message, int code);
}
