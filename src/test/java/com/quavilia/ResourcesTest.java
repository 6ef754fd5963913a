package com.quavilia;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The row colours the adapters take from the theme, the highlight by the number written in the code. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void themeResolvesBothRowColours() {
        TypedValue normal = new TypedValue();
        TypedValue highlight = new TypedValue();
        assertTrue(context.getTheme().resolveAttribute(
                com.google.android.material.R.attr.backgroundColor, normal, true));
        assertTrue(context.getTheme().resolveAttribute(2130968685, highlight, true));
        assertTrue(normal.type >= TypedValue.TYPE_FIRST_COLOR_INT && normal.type <= TypedValue.TYPE_LAST_COLOR_INT);
        assertTrue(highlight.type >= TypedValue.TYPE_FIRST_COLOR_INT && highlight.type <= TypedValue.TYPE_LAST_COLOR_INT);
        assertNotEquals(normal.data, highlight.data);
    }
}
