package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tracking service's answer, parsed.
 */
public class Payload {
    public final JSONObject json;

    public Payload(byte[] body) throws JSONException {
        this.json = new JSONObject(new String(body, java.nio.charset.StandardCharsets.UTF_8));
    }
}
