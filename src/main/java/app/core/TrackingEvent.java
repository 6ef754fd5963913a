/*
 * Holds an event type, a timestamp and a JSON payload that callers add fields to with put. A null
 * payload is replaced by an empty JSONObject, so payload is never null. toJsonString returns only
 * the payload, without the type or timestamp.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingEvent {
    private JSONObject payload;
    private int eventType = -1;
    private long timestamp = -1;


    public TrackingEvent(int eventType, long timestamp, JSONObject payload) {
        this.eventType = eventType;
        this.timestamp = timestamp;
        if (payload == null) {
            this.payload = new JSONObject();
        } else {
            this.payload = payload;
        }
    }

    public void put(String key, Object value) {
        try {
            // A JSONException, such as one for a non-finite number, is printed and the field is
            // not added.
            this.payload.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String toJsonString() {

        return payload.toString();
    }

    public JSONObject getPayload() {
        return payload;
    }

    public int getEventType() {
        return eventType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public TrackingEvent(int eventType, JSONObject payload) {
        this.eventType = eventType;
        // Stamps the creation time in milliseconds since the epoch.
        this.timestamp = System.currentTimeMillis();
        if (payload == null) {
            this.payload = new JSONObject();
        } else {
            this.payload = payload;
        }
    }
}
