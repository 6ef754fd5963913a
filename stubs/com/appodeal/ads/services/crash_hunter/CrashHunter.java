/*
 * Stand-in for Appodeal's crash-hunter service, which builds a ThreadSnapshotError for a thread
 * and writes it into its crash report JSON.
 */
package com.appodeal.ads.services.crash_hunter;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHunter {

    private CrashHunter() {
    }

    /** The report JSON of a snapshot taken for the given thread. */
    public static JSONObject snapshot(String message, Thread thread) throws JSONException {
        JSONObject json = new JSONObject();
        new ThreadSnapshotError(message, thread).addToJson(json);
        return json;
    }
}
