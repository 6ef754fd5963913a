package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A Dispatcher's store in SharedPreferences: the file is named by the first name, the keys start
 * with the second.
 */
public class ConfigStorage implements Dispatcher.Store {
    private final SharedPreferences prefs;
    private final String prefix;

    public ConfigStorage(Context context, String name, String prefix, int mode) {
        this.prefs = context.getSharedPreferences(name, mode);
        this.prefix = prefix;
    }

    @Override
    public long loadProgress(String url) {
        // The key is prefix + url; "dl_" with "a" gives "dl_a". An unseen url gives 0, so the
        // fetch starts at the beginning.
        return prefs.getLong(prefix + url, 0);
    }

    @Override
    public void saveProgress(String url, long bytes) {
        // apply() updates memory at once and writes to disk in the background.
        prefs.edit().putLong(prefix + url, bytes).apply();
    }
}
