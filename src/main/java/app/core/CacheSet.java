/*
 * Holds one process-wide instance with three cache slots. Each slot is volatile, so other threads
 * see writes to it.
 */
package app.core;

import android.content.Context;

/**
 * The three loaded cache sources of the process.
 */
public class CacheSet {
    private static CacheSet instance;

    public final Context context;
    public volatile Object primaryCache;
    public volatile Object secondaryCache;
    public volatile Object tertiaryCache;

    private CacheSet(Context context) {
        this.context = context;
    }

    public static synchronized CacheSet get(Context context) {
        if (instance == null) {
            // Only the application context is kept, and context arguments passed after the first
            // call are ignored.
            instance = new CacheSet(context.getApplicationContext());
        }
        return instance;
    }
}
