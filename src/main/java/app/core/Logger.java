package app.core;

import android.util.Log;

/**
 * Error log of the app.core code.
 */
public class Logger {
    private static final String TAG = "app.core";

    public static void logError(Exception e, int code) {
        // The code goes only into the message; the exception's stack trace is logged with it.
        Log.e(TAG, "error " + code, e);
    }
}
