/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the banner placement's limits in
 * dp for the current screen. A leaderboard (728x90) is wanted when the screen is wide enough for
 * one; else a banner is at most 50 high.
 */
package com.appodeal.ads.unified;

import android.content.Context;

public class UnifiedBannerParams {

    public int getMaxWidth(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }

    public int getMaxHeight(Context context) {
        return needLeaderBoard(context) ? 90 : 50;
    }

    public boolean needLeaderBoard(Context context) {
        return getMaxWidth(context) >= 728;
    }
}
