package app.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The archive stream for one entry.
 */
public abstract class ByteSink extends OutputStream {

    /**
     * Ends the entry; the archive stream stays open.
     */
    public abstract void finish() throws IOException;

    /**
     * Bytes written to the archive so far.
     */
    public abstract long getFilePointer();
}
