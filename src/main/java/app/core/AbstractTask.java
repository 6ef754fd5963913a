package app.core;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/**
 * Base of the tasks that add files to an archive. execute works out the total size first, then
 * writes, reporting progress against that total. The writing itself is done by zip4j's ZipFile.
 */
public abstract class AbstractTask<T> {
    /**
     * Written only through zip4j; each addFiles opens a new ZipFile on it.
     */
    private final ArchiveSource archiveSource;
    private final char[] password;
    private final ProgressTracker progressTracker;

    /**
     * Headers are written by zip4j, so taskParameters carries nothing this task reads.
     */
    public AbstractTask(ArchiveSource archiveSource, char[] password,
            TaskParameters taskParameters, ProgressMonitor.Options progressOptions) {
        this.archiveSource = archiveSource;
        this.password = password;
        this.progressTracker = progressOptions.getProgressTracker();
    }

    /**
     * Runs the task in the calling thread.
     */
    public void execute(T parameters) throws IOException {
        // Reset before the total is set, so a count left by an earlier run never shows against the
        // new total.
        progressTracker.setWorkCompleted(0);
        // The size is worked out before anything is written. A failure here (a missing file)
        // leaves the archive untouched and the status unchanged.
        progressTracker.setTotalWork(calculateTotalSize(parameters));
        progressTracker.setStatus(getProgress());
        try {
            writeFiles(parameters, progressTracker);
        } finally {
            // Runs even when writing throws, so the status never stays at ADD_ENTRY.
            progressTracker.setStatus(ProgressTracker.Status.NONE);
        }
    }

    protected ProgressTracker.Status getProgress() {
        return ProgressTracker.Status.ADD_ENTRY;
    }

    protected abstract long calculateTotalSize(T parameters) throws ArchiveException;

    protected abstract void writeFiles(T parameters, ProgressTracker progressTracker) throws IOException;

    /**
     * Adds up file.length() for each file; an empty list gives 0. One missing file fails the whole
     * sum. spec is not read.
     */
    protected long calculateFilesSize(List<File> files, FileSpec spec) throws ArchiveException {
        long total = 0;
        for (File file : files) {
            if (!file.exists()) {
                throw new ArchiveException("File does not exist: " + file);
            }
            total += file.length();
        }
        return total;
    }

    /**
     * Encryption needs a method and a password.
     */
    protected void checkParameters(FileSpec spec) throws ArchiveException {
        // Unencrypted specs pass with no further checks.
        if (!spec.isEncryptFiles()) {
            return;
        }
        if (spec.getEncryptionMethod() == null
                || spec.getEncryptionMethod() == EncryptionMethod.NONE) {
            throw new ArchiveException("Encryption method has to be set when files are encrypted");
        }
        // An empty char array counts the same as no password.
        if (password == null || password.length == 0) {
            throw new ArchiveException("Password is empty or null");
        }
    }

    /**
     * Adds the files one by one, each one's size counted as done once it is written.
     */
    protected void addFiles(List<File> files, ProgressTracker progressTracker,
            FileSpec spec, Charset charset) throws IOException {
        // One ZipFile for the whole list. It is closed after the last file, and also when an add
        // throws.
        try (ZipFile zipFile = new ZipFile(archiveSource.getFile(), password)) {
            // With a null charset, zip4j's default is kept.
            if (charset != null) {
                zipFile.setCharset(charset);
            }
            for (File file : files) {
                zipFile.addFile(file, spec);
                // Progress moves only after a file is added, so a file that fails is never
                // counted.
                progressTracker.updateWorkCompleted(file.length());
            }
        }
    }
}
