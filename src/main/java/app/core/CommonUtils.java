package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shared utilities.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Hidden-string decoder (no key): Helper's, which hands the input back unchanged.
     */
    public static String decode(String input) {
        return Helper.decode(input);
    }

    /**
     * Hidden-string decoder with a key pair: Helper's, which hands the input back unchanged.
     */
    public static String decrypt(String input, DecryptionKey key) {
        return Helper.decrypt(input, key);
    }

    /** Copies all of in to out, then closes the streams the flags name. */
    public static void copyStream(InputStream in, OutputStream out, boolean closeIn, boolean closeOut) throws IOException {
        try {
            // Copies in 8 KB chunks; memory use stays the same whatever the stream length.
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end of the stream. A read of 0 bytes writes nothing and the
            // loop goes on.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Flushed before the finally block, so buffered bytes reach out even when out stays
            // open.
            out.flush();
        } finally {
            // The flags are honoured even when copying fails, so a stream the caller handed over
            // is still closed.
            if (closeIn) {
                in.close();
            }
            if (closeOut) {
                out.close();
            }
        }
    }

    /** Writes data to out; the stream stays open for more when append is set, else it is closed. */
    public static void writeBytes(byte[] data, OutputStream out, boolean append) throws IOException {
        try {
            out.write(data);
            out.flush();
        } finally {
            // With append unset, out is closed even when the write fails.
            if (!append) {
                out.close();
            }
        }
    }
}
