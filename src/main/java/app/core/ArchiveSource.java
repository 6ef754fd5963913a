package app.core;

import java.io.File;

/**
 * The archive a task works on: the file it is written to.
 */
public class ArchiveSource {
    private final File file;

    /**
     * The file is stored as given; nothing here checks whether it exists.
     */
    public ArchiveSource(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
