/*
 * Drives the app end to end against a local manga site. Each test starts at the launcher with
 * every section pointed at the site, opens a section's list, taps its first manga into Detail and
 * then works the chapter rows by touch. The helpers share the launcher activity and its ListView;
 * launch sets them, and the read/unread test rebuilds them. Results are checked both on screen and
 * in DownloadStore and the DOWNLOAD and RECENT lists kept in AppState2's prefs.
 */
package com.quavilia;

import static com.quavilia.StartApp.click;
import static com.quavilia.StartApp.find;
import static localserver.MangaSite.SECTIONS;
import static localserver.MangaSite.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ChapterViewHolder;
import app.core.MangaInfo;
import app.core.MangaInfo.ChapterInfo;

import com.quavilia.activity.Chapter;
import com.quavilia.activity.Detail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

// tall enough for the header and all three chapter rows
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends SiteCase {
    /**
     * The helpers open, next and shown always use the launcher held here now, so reassigning it
     * and list redirects all of them.
     */
    private MainActivity main;
    private ListView list;

    @Before
    public void launch() {
        // The settings are written before the activity is built, so the launcher starts with every
        // section already pointed at the local site.
        StartApp.pointSections(this);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = find(main.getWindow().getDecorView(), ListView.class);
    }

    /**
     * Reads through the adapter via getItemAtPosition, so it covers every item, not only rows laid
     * out on screen; each item is cast to String.
     */
    private ArrayList<String> shown() {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add((String) list.getItemAtPosition(i));
        }
        return names;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each activity started from main can
     * be built here only once.
     */
    private <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Opens the section's first manga from the launcher, once its chapters show. */
    private Detail open(String section) throws Exception {
        click(main.getWindow().getDecorView(), section);
        // Waiting for the first item to equal this section's first title avoids tapping a row left
        // over from another list; a laid-out child is needed because performItemClick takes one.
        await(() -> list.getCount() > 0 && list.getItemAtPosition(0).equals(title(section, 1)) && list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Detail detail = next(Detail.class);
        RecyclerView chapters = chapters(detail);
        // Requiring four laid-out children, not just four items, lets row() find every chapter,
        // since findViewHolderForAdapterPosition returns null for positions not laid out.
        await(() -> chapters.getAdapter().getItemCount() == 4 && chapters.getChildCount() == 4);
        return detail;
    }

    private static RecyclerView chapters(Activity screen) {
        return find(screen.getWindow().getDecorView(), RecyclerView.class);
    }

    private static ChapterViewHolder row(Activity screen, int position) {
        // Tests use positions 1 to 3 for chapters; a null result after a refresh means the row is
        // not laid out yet, which is why callers await it.
        return (ChapterViewHolder) chapters(screen).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void sectionListsItsNewestMangaAndPagesOn() throws Exception {
        // The first page lists titles 1, 2, 3 and 5; after Next page the count goes from 4 to 5
        // with title 4 last, so paging appends rather than replaces.
        click(main.getWindow().getDecorView(), "pl");
        await(() -> list.getCount() == 4);
        assertEquals(Arrays.asList(title("pl", 1), title("pl", 2), title("pl", 3), title("pl", 5)), shown());
        click(main.getWindow().getDecorView(), "Next page");
        await(() -> list.getCount() == 5);
        assertEquals(title("pl", 4), shown().get(4));
    }

    @Test
    public void eachSectionShowsItsMangaInItsOwnAdapter() throws Exception {
        // Kept in step with SECTIONS: adapters[i] is the adapter class name expected for
        // SECTIONS[i], so both orders and lengths must match.
        String[] adapters = {"ChapterAdapter", "ChapterAdapter2", "ChapterAdapterVi", "ChapterListAdapter2",
                "ChapterListAdapter3", "ChapterListAdapter4", "ChapterListAdapter5", "ChapterListAdapter6", "MangaChapterAdapter"};
        for (int i = 0; i < SECTIONS.length; i++) {
            Detail detail = open(SECTIONS[i]);
            assertEquals(adapters[i], chapters(detail).getAdapter().getClass().getSimpleName());
            TextView header = detail.findViewById(R.id.header_title);
            assertEquals(title(SECTIONS[i], 1), header.getText().toString());
            assertEquals("The story of " + title(SECTIONS[i], 1) + ".", ((TextView) detail.findViewById(R.id.header_description)).getText().toString());
            assertEquals("Chapter 3", row(detail, 1).titleText.getText().toString());
        }
    }

    /**
     * Both the down time and the event time are now; the event is recycled after dispatch because
     * obtain takes it from a shared pool.
     */
    private static void touch(View row, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        row.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Swipes the row open from right to left unless its buttons show, then taps the button, all by touch. */
    private static void swipeAndTap(ChapterViewHolder row, int button) throws Exception {
        View layout = row.itemView;
        View target = layout.findViewById(button);
        View bar = (View) target.getParent();
        int width = layout.getWidth();
        float y = layout.getHeight() / 2f;
        // While the row is closed its button bar reaches past the row's right edge; once the bar's
        // right edge equals the width the row is open and the swipe is skipped.
        if (bar.getRight() > width) {
            // A leftward drag from 5 px inside the right edge, through the middle, to 5 px from
            // the left: nearly the full width.
            touch(layout, MotionEvent.ACTION_DOWN, width - 5, y);
            touch(layout, MotionEvent.ACTION_MOVE, width / 2f, y);
            touch(layout, MotionEvent.ACTION_UP, 5, y);
            await(() -> bar.getRight() == width);
        }
        // The button's centre in row coordinates is the bar's offset plus the button's offset plus
        // half its size; for example bar left 200, button left 40 and width 48 give x = 264.
        float x = bar.getLeft() + target.getLeft() + target.getWidth() / 2f;
        y = bar.getTop() + target.getTop() + target.getHeight() / 2f;
        touch(layout, MotionEvent.ACTION_DOWN, x, y);
        touch(layout, MotionEvent.ACTION_UP, x, y);
        // A tap's click is posted rather than run at once, so the looper is idled before the
        // caller checks its effect.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void chapterMarkedReadAndUnreadRestylesItsRowAndIsKept() throws Exception {
        Detail detail = open("fr");
        // Read dims the title to half alpha; row 3 is tapped twice, read then unread, and must end
        // at full alpha.
        swipeAndTap(row(detail, 2), 2131361987);
        await(() -> row(detail, 2).titleText.getAlpha() == 0.5f);
        swipeAndTap(row(detail, 3), 2131361987);
        swipeAndTap(row(detail, 3), 2131361987);
        await(() -> row(detail, 3).titleText.getAlpha() == 1f);
        // DownloadStore is re-initialised and a fresh launcher is built, so the alphas checked
        // next belong to a new Detail, not the rows tapped above.
        DownloadStore.init(app);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = find(main.getWindow().getDecorView(), ListView.class);
        Detail again = open("fr");
        assertEquals(0.5f, row(again, 2).titleText.getAlpha(), 0);
        assertEquals(1f, row(again, 3).titleText.getAlpha(), 0);
        // The stored chapter at index 1 is the one row 2 marked read, one below its adapter
        // position.
        assertTrue(DownloadStore.find(title("fr", 1)).chapters.get(1).read);
    }

    /** Opens the picker and ticks the oldest chapter's box itself, which must stay ticked. */
    private static AlertDialog pick(Detail detail) throws Exception {
        click(detail.getWindow().getDecorView(), "Download");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView picker = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        // The three children are the chapter rows; child 2, the last, is the box pick ticks.
        await(() -> picker.getChildCount() == 3);
        CheckBox box = find(picker.getChildAt(2), CheckBox.class);
        box.performClick();
        assertTrue(box.isChecked());
        return dialog;
    }

    @Test
    public void tappedBoxStaysTickedInTheOtherPickersAndOkWithNoneTickedQueuesNothing() throws Exception {
        // Ticks the same box in two other sections' pickers first, so pick then asserts that tr's
        // box, tapped once more, ends ticked.
        for (String section : new String[] {"id", "pl"}) {
            pick(open(section)).dismiss();
        }
        AlertDialog dialog = pick(open("tr"));
        // A second tap unticks the box pick just ticked, so OK is pressed with nothing chosen and
        // DOWNLOAD must stay empty.
        find(find(dialog.getWindow().getDecorView(), RecyclerView.class).getChildAt(2), CheckBox.class).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppState2.getInstance().getPrefs(app).getList("DOWNLOAD").isEmpty());
    }

    @Test
    public void pickedChaptersAreDownloadedThenReadFromDisk() throws Exception {
        Detail detail = open("de");
        AlertDialog dialog = pick(detail);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        MangaInfo manga = DownloadStore.find(title("de", 1));
        // With one box ticked, OK queues the manga's name once in the DOWNLOAD list.
        assertEquals(Arrays.asList(manga.name), AppState2.getInstance().getPrefs(app).getList("DOWNLOAD"));
        // The test waits for downloading to clear; the refresh then rebinds the rows, and row 3
        // can be briefly absent while they are laid out again.
        await(() -> !manga.downloading);
        detail.refreshChapters();
        await(() -> row(detail, 3) != null);
        // 12/12 means all twelve pages are on disk, shown in the downloaded colour; row 2 was not
        // picked and shows no progress.
        assertEquals("12/12", row(detail, 3).progressText.getText().toString());
        assertEquals(Color.parseColor("#2F5A87"), row(detail, 3).progressText.getCurrentTextColor());
        assertEquals("", row(detail, 2).progressText.getText().toString());

        // Clearing the request log first lets the final assertion show the reader fetched no /img/
        // address, so its pages came from disk.
        site.requested.clear();
        row(detail, 3).container.performClick();
        Chapter reader = Robolectric.buildActivity(Chapter.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals(12, chapters(reader).getAdapter().getItemCount());
        awaitPage(reader);
        assertFalse(site.requested.stream().anyMatch(r -> r.contains("/img/")));
    }

    private static void awaitPage(Chapter reader) throws Exception {
        await(() -> chapters(reader).getChildCount() > 0);
        ImageView page = (ImageView) chapters(reader).getChildAt(0);
        // Waits until the first page holds a decoded bitmap 20 px wide.
        await(() -> page.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth() == 20);
    }

    @Test
    public void deletedChapterLosesItsFolderAndLeavesTheDownloadList() throws Exception {
        // Builds a downloaded chapter by hand: details are fetched from the ru site, the first
        // chapter gets state 2, one downloaded page and one page entry, and it is saved, listed in
        // DOWNLOAD beside another name and given one page file on disk.
        MangaInfo manga = new MangaInfo();
        manga.name = title("ru", 1);
        QuaviLiaParser.fillMangaDetails(manga, site.siteUrl("ru") + "/m/1.html");
        ChapterInfo chapter = manga.chapters.get(0);
        chapter.state = 2;
        chapter.downloadedCount = 1;
        chapter.pages.add(new MangaInfo.PageImage());
        DownloadStore.save(manga);
        AppState2.getInstance().getPrefs(app).putList("DOWNLOAD", new ArrayList<>(Arrays.asList(manga.name, "other")));
        // The delete must remove this exact folder, so the test fails if the app names it
        // differently.
        File folder = new File(AppState2.downloadDir, "MoonGateru/MoonGateruChapter3");
        folder.mkdirs();
        assertTrue(new File(folder, "1.jpg").createNewFile());

        Detail detail = open("ru");
        // The downloaded colour before deletion shows the hand-built state was read back.
        assertEquals(Color.parseColor("#2F5A87"), row(detail, 1).progressText.getCurrentTextColor());
        swipeAndTap(row(detail, 1), 2131361971);
        assertFalse(folder.exists());
        // Only this manga's name leaves DOWNLOAD; the other entry stays.
        assertEquals(Arrays.asList("other"), AppState2.getInstance().getPrefs(app).getList("DOWNLOAD"));
        await(() -> row(detail, 1) != null);
        assertEquals("", row(detail, 1).progressText.getText().toString());
    }

    @Test
    public void openedChapterShowsItsPagesFromTheSiteAndComesFirstInRecent() throws Exception {
        // RECENT starts with this manga second, so opening a chapter must move it to the front
        // without duplicating it.
        AppState2.getInstance().getPrefs(app).putList("RECENT", new ArrayList<>(Arrays.asList("other", title("it", 1))));
        Detail detail = open("it");
        row(detail, 2).container.performClick();
        assertEquals(Arrays.asList(title("it", 1), "other"), AppState2.getInstance().getPrefs(app).getList("RECENT"));
        Chapter reader = Robolectric.buildActivity(Chapter.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // Unlike the downloaded case, the page count is awaited here, because the page list comes
        // from the site.
        await(() -> chapters(reader).getAdapter().getItemCount() == 12);
        awaitPage(reader);
        assertEquals("Moon Gate it Chapter 2", reader.getTitle().toString());
    }
}
