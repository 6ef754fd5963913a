/*
 * Stand-in for the ad services behind the MoPub and AdMob SDKs, which can't be reached here: the
 * one ad they serve, a solid view with the word "Ad", and the main-thread hand-off of their
 * answers (an SDK answers a request later, on the main thread).
 */
package adservice;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class PlaceholderAd {

    /** How long a loaded fullscreen ad stays valid if it is not shown. */
    public static final long TTL_MS = 4 * 60 * 60 * 1000L;

    private PlaceholderAd() {
    }

    public static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        return view;
    }

    public static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
