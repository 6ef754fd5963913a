/*
 * Drives a full chapter download through the shared download queue against the local test site. It
 * then checks the files on disk, the chapter's stored state and the page list uploaded to the
 * cloud. A second download of the same chapter must take its page list from the cloud and not from
 * the chapter's page. The download helper starts the work, and pool lets the test wait until the
 * worker pools have ended their threads before it reads the upload.
 */
package app.core;

import static localserver.MangaSite.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import app.core.MangaInfo.ChapterInfo;

import com.quavilia.AppState2;
import com.quavilia.DownloadStore;
import com.quavilia.QuaviLiaParser;
import com.quavilia.SiteCase;

import java.io.File;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterDownloadTaskTest extends SiteCase {

    /**
     * Marks the chapter queued (state 1) and the manga downloading, and saves it so the queue can
     * find it by name. It then blocks until the queue clears downloading; the test checks for
     * state 2 afterwards as the finished value.
     */
    private void download(MangaInfo manga, ChapterInfo chapter) throws Exception {
        chapter.state = 1;
        manga.downloading = true;
        DownloadStore.save(manga);
        AppState2.getInstance().addToDownloadQueue(manga.name);
        await(() -> !manga.downloading);
    }

    // the number of a thread's pool, 0 for a thread that no default pool made
    private static int pool(Thread thread) {
        String name = thread.getName();
        // For "pool-4-thread-1" this gives 4, and for "main" it gives 0.
        return name.matches("pool-\\d+-thread-\\d+") ? Integer.parseInt(name.split("-")[1]) : 0;
    }

    @Test
    public void queuedChapterIsDownloadedIntoItsFolderAndItsPageListGoesThroughTheCloud() throws Exception {
        AppState2.cloudEnabled = true;
        // A fresh default-factory thread takes the next pool number, so any pool the download
        // creates later has a larger one.
        int before = pool(Executors.defaultThreadFactory().newThread(() -> { }));
        MangaInfo manga = new MangaInfo();
        manga.name = title("tr", 3);
        QuaviLiaParser.fillMangaDetails(manga, tr + "/m/3.html");
        ChapterInfo chapter = manga.chapters.get(2);

        download(manga, chapter);
        File folder = new File(AppState2.downloadDir, "BlueFoxAshtr/BlueFoxAshtrChapter1");
        assertEquals(12, folder.list().length);
        assertTrue(new File(folder, "12.jpg").length() > 0);
        assertEquals(2, chapter.state);
        assertEquals(12, chapter.downloadedCount);
        assertEquals(new File(folder, "1.jpg").getPath(), manga.coverPath);
        // The chapter next to the downloaded one is left untouched.
        assertEquals(0, manga.chapters.get(1).state);
        // the pools that fetched the page list and the pages end their threads
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> pool(t) > before));
        // The page list is stored under the manga name and chapter number, and its first page must
        // match the chapter's first page.
        String uploaded = site.pageLists().get("MangaPolish|" + manga.name + "|_1");
        assertEquals(chapter.pages.get(0).url, DownloadStore.parsePages(uploaded).get(0).url);

        // Reloading the store gives a separate object, which shows that the state was persisted
        // and not just shared in memory.
        DownloadStore.init(app);
        MangaInfo saved = DownloadStore.find(manga.name);
        assertNotSame(manga, saved);
        assertEquals(2, saved.chapters.get(2).state);
        assertEquals(12, saved.chapters.get(2).downloadedCount);
        assertEquals(12, saved.chapters.get(2).pages.size());

        // again: the page list now comes from the cloud, not the chapter's pages
        FileUtils.deleteRecursively(folder);
        // The request log is cleared so only the second download's requests are checked below.
        site.requested.clear();
        download(saved, saved.chapters.get(2));
        assertEquals(2, saved.chapters.get(2).state);
        assertEquals(12, folder.list().length);
        assertTrue(site.requested.stream().anyMatch(r -> r.startsWith("cloud /pages?")));
        assertFalse(site.requested.stream().anyMatch(r -> r.contains("/c/")));
    }
}
