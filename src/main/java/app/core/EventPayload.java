package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON bodies of the events sent to the consent service.
 */
public final class EventPayload {
    private EventPayload() {}

    /**
     * With a null message, errorMessage is left out, because put with null removes the key.
     */
    public static JSONObject fromError(String errorMessage) throws JSONException {
        JSONObject event = new JSONObject();
        event.put("type", "error");
        event.put("errorMessage", errorMessage);
        return event;
    }
}
