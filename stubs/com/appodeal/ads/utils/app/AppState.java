/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.utils.app.AppState): the activity states the
 * core passes to the adapters' onAppStateChanged.
 */
package com.appodeal.ads.utils.app;

public enum AppState {
    Resumed, Paused
}
