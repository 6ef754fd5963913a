/*
 * Holds the settings for one download: the originating Request, target file, title, URL, priority,
 * expected size and three flags. The fields are public and mutable, so the getters add no
 * protection, and the encrypted, resumable and visible flags are read only through the fields.
 */
package app.core;

import java.io.File;

public class DownloadInfo {
    public File file;
    public boolean encrypted;
    public Request source;
    public int priority;
    public String title;
    public String url;
    public long size;
    public boolean resumable;
    public boolean visible;

    /**
     * Stores each argument exactly as given with no checks, so a null file, title, URL or source
     * passes through.
     */
    public DownloadInfo(Request source, File file, String title, String url, int priority, long size, boolean encrypted, boolean resumable, boolean visible) {
        this.source = source;
        this.file = file;
        this.title = title;
        this.url = url;
        this.priority = priority;
        this.size = size;
        this.encrypted = encrypted;
        this.resumable = resumable;
        this.visible = visible;
    }

    public Request getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getPriority() {
        return priority;
    }

    public long getSize() {
        return size;
    }

    public File getFile() {
        return file;
    }
}
