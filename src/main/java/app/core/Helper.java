package app.core;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class Helper {
    /** The app's event log: one line per event, its name and its parameters as JSON. */
    public static final String EVENT_LOG = "events.log";

    private Helper() {}

    public static synchronized void logEvent(Context context, String name, Bundle params) {
        JSONObject json = new JSONObject();
        try {
            for (String key : params.keySet()) {
                json.put(key, JSONObject.wrap(params.get(key)));
            }
            try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), EVENT_LOG), true)) {
                out.write((name + " " + json + "\n").getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | org.json.JSONException e) {
            Log.w("Helper", "event not logged: " + name, e);
        }
    }
}
