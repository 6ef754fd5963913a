/*
 * Holds view helpers that ScreensTest imports, plus one test meant to be run alone. pointSections
 * writes each section's site address into the "settings" preferences. find walks the view tree
 * depth first, click taps the first view matching a text, and texts collects the visible TextView
 * texts. The start test opens the tr list, draws the decor view into an ARGB bitmap using native
 * graphics and writes it as a PNG.
 */
package com.quavilia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app against the stand-in site, opens the launcher on the tr section, saves the screen
 * to target/screenshot.png and prints its texts. Run: mvn -B test -Dtest=StartApp
 * -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends SiteCase {

    /** Points every section's address setting at the stand-in site. */
    public static void pointSections(SiteCase c) {
        for (String s : MainActivity.SECTIONS) {
            // commit writes synchronously, so the values are in place when an activity is built
            // right after.
            c.app.getSharedPreferences("settings", 0).edit().putString("siteUrl_" + s, c.site.siteUrl(s)).commit();
        }
    }

    public static void texts(View view, StringBuilder out) {
        // isShown is false if this view or any ancestor is not visible, so hidden text is left
        // out; the walk still descends into every child.
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The first view of the type under view, depth first. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        T found = null;
        // found == null in the loop condition stops at the first match, so the earliest view in
        // depth-first order wins.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }

    /** Taps the view showing text. */
    public static void click(View root, String text) {
        java.util.ArrayList<View> views = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches case-insensitively on contained text, so a short text like
        // "tr" can match a longer one; get(0) throws if nothing matches.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    @Test
    public void start() throws Exception {
        pointSections(this);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        click(screen, "tr");
        ListView list = find(screen, ListView.class);
        // Waits for laid-out rows, not just loaded items, so the drawing shows them.
        await(() -> list.getCount() > 0 && list.getChildCount() > 0);
        // Sized from the decor view, which has a size once setup has run its layout pass.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder shown = new StringBuilder();
        texts(screen, shown);
        System.out.println("Screenshot: " + png.getAbsolutePath() + "\nTexts shown:\n" + shown);
    }
}
