/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the AdChoices (DAA) icon view and
 * opening a link in the browser.
 */
package com.appodeal.ads.unified;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public final class UnifiedAdUtils {

    private UnifiedAdUtils() {
    }

    public static ImageView getDAAImage(Context context) {
        ImageView image = new ImageView(context);
        image.setImageResource(android.R.drawable.ic_dialog_info);
        image.setColorFilter(Color.GRAY);
        image.setContentDescription("AdChoices");
        return image;
    }

    /** Opens url in a browser, then runs onOpened (if given); an empty url opens nothing. */
    public static void openBrowser(Context context, @Nullable String url, @Nullable Runnable onOpened) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return;
        }
        if (onOpened != null) {
            onOpened.run();
        }
    }
}
