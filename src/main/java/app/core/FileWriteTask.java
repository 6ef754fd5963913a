/*
 * Writes one byte array, passed as the first execute parameter, to either a file or a supplied
 * stream. success, the byte count and any exception are recorded in fields, and onPostExecute
 * hands them to the callback. The constructor chosen decides whether the target is a file or a
 * stream.
 */
package app.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileWriteTask extends BackgroundTask {
    public interface WriteCallback {
        void onWriteFinished(boolean success, long bytesWritten, Exception exception);
    }

    public File file;
    public boolean success;
    public boolean append;
    public long bytesWritten;
    public OutputStream stream;
    public Exception error = null;
    public FileWriteTask.WriteCallback listener;


    /**
     * File mode passes append as true to writeBytes.
     */
    public FileWriteTask(File file, WriteCallback listener) {
        this(true, listener);
        this.file = file;
    }

    public FileWriteTask(OutputStream stream, boolean append, WriteCallback listener) {
        this(append, listener);
        this.stream = stream;
    }

    /**
     * The other two constructors delegate here. On its own it leaves both file and stream null, so
     * a run records a NullPointerException in error and reports failure.
     */
    public FileWriteTask(boolean append, WriteCallback listener) {
        this.append = append;
        this.listener = listener;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Only buffers[0] is written and any further entries are ignored. A null array or a null
        // first buffer counts as success with 0 bytes.
        byte[][] buffers = (byte[][]) params;
        if (buffers == null || buffers[0] == null) {
            this.success = true;
            this.bytesWritten = 0;
            return null;
        }

        try {

            // A file target opens a new FileOutputStream on each run, replacing any stream stored
            // earlier.
            if (file != null) {
                this.stream = new FileOutputStream(file);
            }

            if (stream != null) {
                CommonUtils.writeBytes(buffers[0], stream, append);
            } else {
                this.success = false;
                this.bytesWritten = 0;
                this.error = new NullPointerException();
                return null;
            }

            // The count is the full buffer length and is set only after writeBytes returns without
            // throwing.
            this.bytesWritten = buffers[0].length;
            this.success = true;
        } catch (FileNotFoundException error) {
            this.success = false;
            this.bytesWritten = 0;
            this.error = error;
        } catch (IOException error) {
            this.success = false;
            this.bytesWritten = 0;
            this.error = error;
        }

        return null;
    }

    /**
     * Passes the recorded outcome to the listener; with a null listener the result is dropped.
     */
    @Override
    public void onPostExecute(Object result) {

        boolean success = this.success;
        Exception error = this.error;

        if (this.listener != null) {
            listener.onWriteFinished(success, this.bytesWritten, error);
        }
    }

}
