package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes one kind of payload into a JSON object.
 */
public abstract class BaseJsonSerializer {

    /**
     * Puts the payload's fields into the target; a payload of another kind is refused.
     */
    public abstract void write(JSONObject target, Payload payload) throws SerializationException, JSONException;
}
