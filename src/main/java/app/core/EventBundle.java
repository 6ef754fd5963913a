package app.core;

/**
 * One event as it is queued and sent: when it was queued, its JSON payload and its type.
 */
public class EventBundle {
    /**
     * Milliseconds, as the sender sets them; the value is not checked here.
     */
    public final long timestamp;
    public final String data;
    public final int type;

    public EventBundle(long timestamp, String data, int type) {
        this.timestamp = timestamp;
        this.data = data;
        this.type = type;
    }
}
