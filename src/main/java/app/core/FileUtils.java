/*
 * File helpers that create a directory, delete or copy a tree, and read available space. Two
 * BackgroundTask subclasses run the deletion or the space check through doInBackground and report
 * through a callback in onPostExecute. Each task keeps its input and result in public fields:
 * doInBackground writes them and onPostExecute reads them.
 */
package app.core;

import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    public interface DeleteCallback {
        void onDeleted();
    }

    public interface FreeSpaceCallback {
        void onFreeSpaceChecked(long freeSpace);
    }

    /**
     * Throws FileNotFoundException for a null dir or when mkdirs fails. An existing path passes
     * even if it is a regular file, because only exists() is checked.
     */
    public static void ensureDirectory(final File dir) throws FileNotFoundException {
        if (dir == null) {
            throw new FileNotFoundException();
        }

        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw new FileNotFoundException();
            }
        }
    }

    /**
     * Works depth first, so children are removed before their parent, since File.delete does not
     * remove a non-empty directory. Null or missing paths are ignored, and failed deletes are not
     * reported.
     */
    public static void deleteRecursively(final File path) {
        if (path != null && path.exists()) {
            if (path.isDirectory()) {
                File[] files = path.listFiles();
                if (files != null) {
                    for (File file : files) {
                        deleteRecursively(file);
                    }
                }
            }
            path.delete();
        }
    }

    /**
     * Returns silently on a null or missing source or a null destination. Directories are
     * recreated and walked child by child, and if dest cannot be created the subtree is skipped
     * without error.
     */
    public static void copyRecursively(final File src, final File dest) throws IOException {
        if (src == null || !src.exists()) {
            return;
        }

        if (dest == null) {
            return;
        }

        if (src.isDirectory()) {
            if (dest.exists() || dest.mkdirs()) {
                // list() returns null on an I/O error
                String[] loc = src.list();
                if (loc == null) {
                    throw new IOException("Cannot list " + src);
                }

                for (String child : loc) {
                    copyRecursively(new File(src, child), new File(dest, child));
                }
            }
        } else {
            // try-with-resources closes the input stream; the output stream is handed to
            // copyStream together with two true flags, whose meaning copyStream defines.
            try (FileInputStream in = new FileInputStream(src)) {
                CommonUtils.copyStream(in, new FileOutputStream(dest), true, true);
            }
        }
    }

    /**
     * Returns -1 for a null or missing path, otherwise available blocks times block size. The cast
     * to long before multiplying keeps large volumes correct: 2,000,000 blocks of 4096 bytes is
     * 8,192,000,000, which is past the int range.
     */
    public static long getFreeSpace(final File path) {
        long freeSpace = -1;
        if (path != null && path.exists()) {
            StatFs stats = new StatFs(path.getAbsolutePath());
            freeSpace = (long) stats.getAvailableBlocks() * stats.getBlockSize();
        }

        return freeSpace;
    }

    /**
     * Deletes the whole path, or with contentsOnly set only the entries inside a directory, so the
     * directory itself remains.
     */
    public static class DeleteTask extends BackgroundTask {
        public File file;
        public boolean contentsOnly;
        public FileUtils.DeleteCallback callback;

        public DeleteTask(File file, boolean contentsOnly, DeleteCallback callback) {
            this.file = file;
            this.callback = callback;
            this.contentsOnly = contentsOnly;
        }

        @Override
        public Object doInBackground(Object[] params) {
            if (contentsOnly) {
                // In contents-only mode a null path, a missing path or a non-directory returns at
                // once without deleting anything.
                if (file == null || !file.exists() || !file.isDirectory()) return null;
                File[] subfolders = file.listFiles();
                if (subfolders != null) {
                    for (File subfolder : subfolders) {
                        FileUtils.deleteRecursively(subfolder);
                    }
                }
            } else {
                FileUtils.deleteRecursively(file);
            }
            return null;
        }

        @Override
        public void onPostExecute(Object empty) {
            if (this.callback != null) {
                this.callback.onDeleted();
            }
        }
    }

    /**
     * Runs getFreeSpace through doInBackground and passes the stored value to the callback.
     * freeSpace starts at 0 and becomes -1 if the path is null or missing.
     */
    public static class FreeSpaceTask extends BackgroundTask {
        public File file;
        public long freeSpace;
        public FreeSpaceCallback callback;

        public FreeSpaceTask(File file, FreeSpaceCallback callback) {
            this.file = file;
            this.freeSpace = 0;
            this.callback = callback;
        }

        @Override
        public Object doInBackground(Object[] params) {
            this.freeSpace = FileUtils.getFreeSpace(this.file);
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            long freeSpace = this.freeSpace;
            FreeSpaceCallback callback = this.callback;
            if (callback != null) {
                callback.onFreeSpaceChecked(freeSpace);
            }
        }
    }

    /**
     * Always deletes the whole path, because contentsOnly is false. The request, the force flag
     * and an empty Void array go to execute, and BackgroundTask decides how they are used.
     */
    public static void deleteInBackground(Request request, boolean force, File file, DeleteCallback callback) {
        DeleteTask task = new DeleteTask(file, false, callback);
        task.execute(request, force, new Void[0]);
    }
}
