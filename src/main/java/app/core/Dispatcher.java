package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Carries out one DownloadInfo: fetches its url into its file in the background, keeping the
 * progress in the given store so a new start resumes; takes new settings from the bytes a server
 * sends; stops and then calls back on the main thread.
 */
public class Dispatcher {
    public interface ActionCallback {
        void onDone();
    }

    /** Where a Dispatcher keeps how many bytes of a url it has. */
    public interface Store {
        long loadProgress(String url);

        void saveProgress(String url, long bytes);
    }

    public final DownloadInfo info;
    public final Store store;
    /**
     * volatile: set by stop on the caller's thread and read by the fetch thread.
     */
    volatile boolean stopNow;
    private Thread worker;

    /** The fetch needs only the DownloadInfo and the store; context and session are not read. */
    public Dispatcher(Context context, DownloadInfo info, Store store, SessionProvider provider)
            throws DispatcherException {
        // Checked here, so start never runs without a url and a file.
        if (info == null || info.url == null || info.file == null) {
            throw new DispatcherException("no url or file to fetch");
        }
        this.info = info;
        this.store = store;
    }

    public synchronized void start() {
        // One fetch at a time; a start while the worker is alive does nothing.
        if (worker != null && worker.isAlive()) {
            return;
        }
        // Cleared, so a stop(true) aimed at an earlier run does not stop this one.
        stopNow = false;
        Protocol protocol = new Protocol(new DispatcherListener(this));
        worker = new Thread(() -> {
            try {
                protocol.fetch();
            } catch (Exception e) {
                // Fetch errors are logged, not thrown; start returns before the fetch begins.
                Logger.logError(e, 2);
            }
        });
        worker.start();
    }

    /**
     * Stops at once (now) or after the fetch ends, then calls back on the main thread.
     */
    public synchronized void stop(boolean now, ActionCallback callback) {
        // Taken under the lock, so a later start cannot change which thread is awaited.
        final Thread running = worker;
        stopNow = now;
        Handler main = new Handler(Looper.getMainLooper());
        // The join runs on a separate thread, so stop never blocks its caller.
        new Thread(() -> {
            // With no worker ever started, the callback is posted right away.
            if (running != null) {
                try {
                    running.join();
                } catch (InterruptedException e) {
                    // The interrupt flag is restored, and the callback is still posted.
                    Thread.currentThread().interrupt();
                }
            }
            if (callback != null) {
                main.post(callback::onDone);
            }
        }).start();
    }

    /**
     * Takes the settings a server sends, a JSON object, into the DownloadInfo for the next start.
     */
    public void configure(byte[] data, ActionCallback callback) throws JSONException {
        // Invalid JSON throws here, before any field changes.
        JSONObject settings = new JSONObject(new String(data, StandardCharsets.UTF_8));
        // Keys that are absent keep their current values; {"size":100} changes only size. The new
        // values are used at the next start.
        info.url = settings.optString("url", info.url);
        info.title = settings.optString("title", info.title);
        info.priority = settings.optInt("priority", info.priority);
        info.size = settings.optLong("size", info.size);
        // The callback runs on the caller's thread; it is not posted to the main thread.
        callback.onDone();
    }
}
