package app.core;

import android.content.Context;

import org.json.JSONObject;

/**
 * The session kept in memory: the last JSON object the server sent.
 */
public class DefaultSessionProvider implements SessionProvider {
    public final Context context;
    public final NetInfo netInfo;
    public volatile JSONObject session;

    public DefaultSessionProvider(Context context, NetInfo netInfo) {
        this.context = context;
        this.netInfo = netInfo;
    }

    @Override
    public void update(byte[] data, SessionUpdateHandler handler) throws Exception {
        session = new JSONObject(new String(data, java.nio.charset.StandardCharsets.UTF_8));
        handler.onDone();
    }
}
