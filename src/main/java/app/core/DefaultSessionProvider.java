package app.core;

import android.content.Context;

import org.json.JSONObject;

/**
 * The session kept in memory: the last JSON object the server sent.
 */
public class DefaultSessionProvider implements SessionProvider {
    /**
     * volatile: written on the update thread and read from others.
     */
    public volatile JSONObject session;

    /** The session comes only from the server's bytes; context and network info are not read. */
    public DefaultSessionProvider(Context context, NetInfo netInfo) {
    }

    @Override
    public void update(byte[] data, SessionUpdateHandler handler) throws Exception {
        // Read as UTF-8. Invalid JSON throws before the assignment, so the old session stays and
        // onDone is skipped.
        session = new JSONObject(new String(data, java.nio.charset.StandardCharsets.UTF_8));
        handler.onDone();
    }
}
