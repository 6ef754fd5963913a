/*
 * Runs QuaviLiaParser against SiteCase's local site and a LocalServer. It covers list paging with
 * blocked, favourite and stored manga, detail pages, and page images loaded per chapter or in
 * concurrent groups. Each test sets parser options through AppState2's static fields or prefs.
 */
package com.quavilia;

import static localserver.MangaSite.chapterTitle;
import static localserver.MangaSite.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.MangaInfo;
import app.core.MangaInfo.ChapterInfo;
import app.core.MangaInfo.PageImage;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuaviLiaParserTest extends SiteCase {

    /**
     * Names in list order, with * appended for favourites, so one assertion checks both.
     */
    private static List<String> names(List<MangaInfo> list) {
        List<String> names = new ArrayList<>();
        for (MangaInfo m : list) {
            names.add(m.name + (m.favorite ? "*" : ""));
        }
        return names;
    }

    @Test
    public void newestListPagesOnWithoutRepeatsHidingBlockedMarkingFavouritesPreferringStored() {
        AppState2.Prefs prefs = AppState2.getInstance().getPrefs(app);
        // Title 2 is blocked, title 3 is a favourite and title 4 is saved through DownloadStore.
        // The list therefore hides 2, stars 3, and later returns the stored object for 4.
        prefs.putList("BLOCK", new ArrayList<>(Arrays.asList(title("tr", 2))));
        prefs.putList("FAVORITES", new ArrayList<>(Arrays.asList(title("tr", 3))));
        MangaInfo stored = new MangaInfo();
        stored.name = title("tr", 4);
        stored.url = tr + "/m/4.html";
        DownloadStore.save(stored);

        ArrayList<MangaInfo> shown = new ArrayList<>(QuaviLiaParser.parseMangaList(new String[] {site.listUrl("tr")}, new ArrayList<>()));
        // page 1, then the home page's update list: title 1 again is skipped, title 5 added
        assertEquals(Arrays.asList(title("tr", 1), title("tr", 3) + "*", title("tr", 5)), names(shown));
        MangaInfo first = shown.get(0);
        assertEquals(tr + "/m/1.html", first.url);
        assertEquals(tr + "/cover/1.png", first.imageUrl);
        assertEquals(chapterTitle("tr", 1, 3), first.latestChapter);

        // Page 2 yields only title 4, and it is the same object saved earlier; page 3 yields
        // nothing.
        List<MangaInfo> next = QuaviLiaParser.parseMangaList(new String[] {site.listUrl("tr"), "2"}, shown);
        assertEquals(1, next.size());
        assertSame(stored, next.get(0));
        assertTrue(QuaviLiaParser.parseMangaList(new String[] {site.listUrl("tr"), "3"}, shown).isEmpty());
    }

    @Test
    public void detailsReadTheLabelsAndFetchTheWarningPageForChapters() {
        MangaInfo manga = new MangaInfo();
        manga.name = title("tr", 2);

        // Status, type, description, likes and cover come from the manga page. Chapters come from
        // a second request with waring=1 appended, newest first.
        QuaviLiaParser.fillMangaDetails(manga, tr + "/m/2.html");

        assertEquals("Completed", manga.status);
        assertEquals("Manga", manga.type);
        assertEquals("The story of " + title("tr", 2) + ".", manga.description);
        assertEquals("207", manga.likes);
        assertEquals(tr + "/cover/2.png", manga.imageUrl);
        assertTrue(site.requested.contains("tr /m/2.html?waring=1"));
        assertEquals(3, manga.chapters.size());
        ChapterInfo newest = manga.chapters.get(0);
        assertEquals(chapterTitle("tr", 2, 3), newest.title);
        assertEquals(tr + "/c/2/3.html", newest.href);
        assertEquals("2024-04-13", newest.date);
    }

    /**
     * Each chapter has 12 pages indexed from 1. The url starts with the given prefix, and the file
     * path sits under folders for the manga and the chapter.
     */
    private void assertPages(List<PageImage> pages, String urlStart, String chapter) {
        assertEquals(12, pages.size());
        for (int i = 0; i < pages.size(); i++) {
            PageImage page = pages.get(i);
            assertEquals(i + 1, page.index);
            assertEquals(urlStart + "/img/2/" + chapter + "/" + (i + 1) + ".png", page.url);
            assertEquals("IronLeaftr/IronLeaftrChapter" + chapter + "/" + (i + 1) + ".jpg", page.filePath);
        }
    }

    @Test
    public void pagesOfBothChapterShapesAreNumberedFromOneInOrder() {
        String name = title("tr", 2);
        assertPages(QuaviLiaParser.loadPageImages(name, chapterTitle("tr", 2, 1), tr + "/c/2/1.html"), tr, "1");
        // Chapter 2's images are served over https, so the expected prefix swaps the scheme.
        assertPages(QuaviLiaParser.loadPageImages(name, chapterTitle("tr", 2, 2), tr + "/c/2/2.html"),
                tr.replace("http:", "https:"), "2");

        // With pagesPerRequest at 5, the 12 pages come in groups of 5, 5 and 2, requested as
        // 3-5-1, 3-5-2 and 3-5-3.
        AppState2.pagesPerRequest = "5";
        assertPages(QuaviLiaParser.loadPagesConcurrently(name, chapterTitle("tr", 2, 3), tr + "/c/2/3.html"), tr, "3");
        assertTrue(site.requested.contains("tr /c/2/3-5-3.html"));

        // With remapPages on, page urls point to the remapped path under the site's remap address.
        AppState2.remapPages = true;
        String remapped = site.remapUrl().replace("/remap", "/remapped/tr");
        assertPages(QuaviLiaParser.loadPagesConcurrently(name, chapterTitle("tr", 2, 3), tr + "/c/2/3.html"), remapped, "3");
    }

    /**
     * Builds group g of a 12-page chapter with five pages per group. Group 3 runs from 11 to
     * min(15, 12), so it covers pages 11 and 12.
     */
    private static byte[] group(String base, int g) {
        StringBuilder s = new StringBuilder("<html><body><div class=\"pic_download\">Page " + g + " of 12</div>");
        for (int n = g * 5 - 4; n <= Math.min(g * 5, 12); n++) {
            s.append("<div class=\"pic_box\"><img src=\"").append(base).append("/img/").append(n).append(".png\"></div>");
        }
        return s.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void concurrentPagesWaitForTheOtherGroupsAndStaySortedWhenOneGroupFails() throws Exception {
        LocalServer server = LocalServer.start();
        String base = server.baseUrl();
        // Group 1 answers at once, group 2 fails with 404, and group 3 answers after 500 ms. The
        // result still includes group 3, so loading waits for every group, drops pages 6 to 10 and
        // keeps the rest sorted.
        server.record("/c/9/1-5-1.html", 200, group(base, 1));
        server.record("/c/9/1-5-2.html", 404, new byte[0]);
        server.handle("/c/9/1-5-3.html", exchange -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = group(base, 3);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        AppState2.pagesPerRequest = "5";
        try {
            List<Integer> indexes = new ArrayList<>();
            for (PageImage page : QuaviLiaParser.loadPagesConcurrently("m", "c", base + "/c/9/1.html")) {
                indexes.add(page.index);
            }
            assertEquals(Arrays.asList(1, 2, 3, 4, 5, 11, 12), indexes);
        } finally {
            server.stop();
        }
    }
}
