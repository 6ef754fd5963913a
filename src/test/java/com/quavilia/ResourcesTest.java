/*
 * Checks, under a Robolectric runner, that the resources the adapters reach by raw numeric id
 * exist with the expected kinds. One row layout must inflate to a SwipeLayout holding four views,
 * two of them ImageButtons. A second row layout must hold a CheckBox, and one string id must give
 * "Chapter". The theme must resolve two colour attributes to different colours.
 */
package com.quavilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.daimajia.swipe.SwipeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources the adapters reach by the numbers written in the code. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * Every lookup goes through this context, so the attribute resolution in
     * themeResolvesBothRowColours sees AppTheme rather than whatever theme the bare application
     * carries.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void chapterRowHoldsTheViewsTheAdaptersFindByNumber() {
        // With a null parent and attach false, inflate returns the layout's own root, so the
        // instanceof check sees the SwipeLayout itself.
        View row = LayoutInflater.from(context).inflate(2131558452, null, false);
        assertTrue(row instanceof SwipeLayout);
        assertTrue(row.findViewById(2131361944) != null);
        assertTrue(row.findViewById(2131361945) != null);
        assertTrue(row.findViewById(2131361971) instanceof ImageButton);
        assertTrue(row.findViewById(2131361987) instanceof ImageButton);
    }

    @Test
    public void pickerRowHoldsACheckBoxAndTheChapterWordIsAString() {
        View row = LayoutInflater.from(context).inflate(2131558454, null, false);
        assertTrue(row.findViewById(R.id.chapter_check) instanceof CheckBox);
        assertEquals("Chapter", context.getString(2131820998));
    }

    @Test
    public void themeResolvesBothRowColours() {
        TypedValue normal = new TypedValue();
        TypedValue highlight = new TypedValue();
        assertTrue(context.getTheme().resolveAttribute(
                com.google.android.material.R.attr.backgroundColor, normal, true));
        assertTrue(context.getTheme().resolveAttribute(2130968685, highlight, true));
        // The type range admits only a literal colour int, not a reference or dimension, so the
        // final inequality compares two real colours.
        assertTrue(normal.type >= TypedValue.TYPE_FIRST_COLOR_INT && normal.type <= TypedValue.TYPE_LAST_COLOR_INT);
        assertTrue(highlight.type >= TypedValue.TYPE_FIRST_COLOR_INT && highlight.type <= TypedValue.TYPE_LAST_COLOR_INT);
        assertNotEquals(normal.data, highlight.data);
    }
}
