package app.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends one event to the tracking service at the request's address and hands back its answer. A
 * failed send answers with no bytes, which the receivers refuse.
 */
public class EventRequest extends BackgroundTask<Void, Void, byte[]> {
    public interface Callback {
        void onResponse(@Nullable Payload payload, @NonNull byte[] receivedData);
    }

    private final EventBundle event;
    private final Callback callback;
    /**
     * Set by execute(Request, boolean) before submission. The inherited execute leaves it null,
     * and the send then fails.
     */
    private String url;

    public EventRequest(Context context, EventBundle event, Callback callback) {
        this.event = event;
        this.callback = callback;
    }

    @Override
    public byte[] doInBackground(Void... params) {
        try {
            // data stays a string, so the payload travels as JSON text inside the body.
            byte[] body = new JSONObject()
                    .put("type", event.type)
                    .put("timestamp", event.timestamp)
                    .put("data", event.data)
                    .toString().getBytes(StandardCharsets.UTF_8);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
                // Any status outside 200–299, such as 304 or 404, is a failure.
                if (conn.getResponseCode() / 100 != 2) {
                    throw new java.io.IOException("HTTP " + conn.getResponseCode());
                }
                try (InputStream in = conn.getInputStream()) {
                    return in.readAllBytes();
                }
            } finally {
                // Disconnects on success and on failure alike.
                conn.disconnect();
            }
        } catch (Exception e) {
            Logger.logError(e, 1);
            // Zero bytes rather than null, so onResponse's @NonNull holds.
            return new byte[0];
        }
    }

    @Override
    public void onPostExecute(byte[] data) {
        // the tracking answer has no payload type of its own: the receivers read its bytes
        callback.onResponse(null, data);
    }

    /** Sends to request's address. */
    public final void execute(Request request, boolean cancelPending) {
        // Captured before submission, so doInBackground sees the address.
        url = request.url;
        super.execute(request, cancelPending);
    }
}
