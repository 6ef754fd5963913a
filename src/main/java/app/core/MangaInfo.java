package app.core;

import java.util.ArrayList;

/** A manga as the site lists it, with its chapters; stored whole by DownloadStore. */
public class MangaInfo {
    /**
     * Strings start empty rather than null and lists start empty, so a freshly made object needs
     * no null checks.
     */
    public String name = "";
    public String url = "";
    public String description = "";
    public String status = "";
    public String type = "";
    public String likes = "";
    public String latestChapter = "";
    public String latestChapterUrl = "";
    public String imageUrl = "";
    public String lastUpdate = "";
    public String coverPath = "";
    // in the FAVORITES list
    public boolean favorite;
    // a download was asked for and has not finished
    public boolean downloading;
    // newest first
    public ArrayList<ChapterInfo> chapters = new ArrayList<>();

    /**
     * Same rule as the outer class: empty strings, empty lists, numbers 0, flags false.
     */
    public static class ChapterInfo {
        public String title = "";
        public String href = "";
        public String date = "";
        public boolean read;
        // 0 none, 1 queued for download, 2 downloaded
        public int state;
        public int downloadedCount;
        public ArrayList<PageImage> pages = new ArrayList<>();
        public String subtitle = "";
        public String altSubtitle = "";
    }

    public static class PageImage {
        public String url = "";
        // manga/chapter/<n>.jpg under the download folder
        public String filePath = "";
        // from 1
        public int index;
    }
}
