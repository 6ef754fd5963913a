package app.core;

/**
 * Ends one tracking request once the session provider took the server's session.
 */
public class SessionUpdateHandler extends DispatcherUpdateHandler {
    /**
     * Adds no behaviour of its own to DispatcherUpdateHandler.
     */
    public SessionUpdateHandler(TrackingManager manager) {
        super(manager);
    }
}
