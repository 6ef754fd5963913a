package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A Dispatcher's transport: fetches the url of its DownloadInfo into the file over HTTP, asking
 * for the rest only (Range) when the store already holds part of it.
 */
public class Protocol {
    /** What a Protocol reports to; a DispatcherListener holds the Dispatcher it works for. */
    public interface Listener {
    }

    private final DispatcherListener listener;

    public Protocol(DispatcherListener listener) {
        this.listener = listener;
    }

    void fetch() throws IOException {
        Dispatcher d = listener.dispatcher;
        DownloadInfo info = d.info;
        String url = info.url;
        // Only a resumable download starts from the stored byte count; others start at 0.
        long have = info.resumable ? d.store.loadProgress(url) : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (have > 0) {
                // Asks for the rest from that offset: have 1000 sends "bytes=1000-".
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            // 200 means the server sent the whole file despite any Range, so writing restarts at
            // offset 0; only 206 continues.
            if (code == 200) {
                have = 0;
            } else if (code != 206) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = conn.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(info.file, "rw")) {
                // Truncates to the known count, dropping bytes past the last saved progress (all
                // of them after a 200).
                out.setLength(have);
                out.seek(have);
                byte[] buf = new byte[8192];
                int n;
                // stopNow is checked before each read; stopping returns normally, with the last
                // full chunk's progress saved.
                while (!d.stopNow && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    have += n;
                    // Saved after every chunk, so the stored count matches the bytes written so
                    // far.
                    d.store.saveProgress(url, have);
                }
            }
        } finally {
            conn.disconnect();
        }
    }
}
