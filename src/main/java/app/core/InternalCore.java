/*
 * Gives the app instance a random UUID string, created on the first call and kept in private
 * preferences so later calls, even after a restart, return the same id; getAaid is synchronized so
 * two threads calling it first don't each create one.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app instance's id (AAID): made once, stored in the app's preferences, the same afterwards.
 */
public final class InternalCore {
    private static final String PREFS = "app.core.aaid";
    private static final String KEY = "aaid";

    private final String id;

    private InternalCore(String id) {
        this.id = id;
    }

    public static synchronized InternalCore getAaid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before the lock is released and the
            // next caller reads it back.
            prefs.edit().putString(KEY, id).commit();
        }
        return new InternalCore(id);
    }

    public String getId() {
        return id;
    }
}
