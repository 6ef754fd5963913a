package app.core;

/**
 * One routing rule of the tracking service: events of eventType are sent, and the answer goes to
 * the dispatcher (kind 0, configure) or the session provider (kind 1, update).
 */
public class ListenerInfo {
    public final int eventType;
    /**
     * Not checked: any kind value is stored as given.
     */
    public final int kind;

    public ListenerInfo(int eventType, int kind) {
        this.eventType = eventType;
        this.kind = kind;
    }
}
