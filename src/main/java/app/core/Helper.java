package app.core;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Shared helpers.
 */
public final class Helper {

    private Helper() {
    }

    /**
     * Hidden-string decoder (no key). Nothing is decoded here: the input comes back unchanged.
     */
    public static String decode(String input) {
        return input;
    }

    /**
     * Hidden-string decoder with a key pair. Nothing is decoded here: the input comes back
     * unchanged.
     */
    public static String decode(String input, DecodeParams params) {
        return input;
    }

    /**
     * The same decoder as decode(String, DecodeParams).
     */
    public static String decrypt(String input, DecodeParams params) {
        return decode(input, params);
    }

    // No key ships with this build, and nothing here makes one: detectKey fails.
    private static String key;
    /**
     * volatile, so a prepare() on one thread is seen by detectKey on another.
     */
    private static volatile boolean prepared;

    public static void prepare() {
        prepared = true;
    }

    /**
     * The key check: it fails unless prepare() ran and a key was found.
     */
    public static void detectKey() throws Exception {
        // The prepared check comes first: before prepare(), the error is IllegalStateException
        // whatever the key.
        if (!prepared) {
            throw new IllegalStateException("not prepared");
        }
        if (key == null) {
            throw new SecurityException("no key");
        }
    }

    /** Cancels every task still pending for the request. */
    public static void cancel(Request request) {
        // Removing while iterating is allowed because tasks is a concurrent key set; its iterator
        // does not throw ConcurrentModificationException.
        for (BackgroundTask<?, ?, ?> task : request.tasks) {
            task.cancel(true);
            request.tasks.remove(task);
        }
    }

    /** The app's event log: one line per event, its name and its parameters as JSON. */
    public static final String EVENT_LOG = "events.log";

    /**
     * synchronized so lines from concurrent calls in this process are never interleaved. I/O and
     * JSON errors are logged and dropped, never thrown.
     */
    public static synchronized void logEvent(Context context, String name, Bundle params) {
        JSONObject json = new JSONObject();
        try {
            for (String key : params.keySet()) {
                json.put(key, JSONObject.wrap(params.get(key)));
            }
            // true opens the file in append mode; it is never truncated here.
            try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), EVENT_LOG), true)) {
                out.write((name + " " + json + "\n").getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | org.json.JSONException e) {
            Log.w("Helper", "event not logged: " + name, e);
        }
    }
}
