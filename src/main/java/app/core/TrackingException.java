package app.core;

/**
 * Tracking could not be set up or started.
 */
public class TrackingException extends Exception {
    /**
     * No cause and no message.
     */
    public TrackingException() {
    }

    public TrackingException(Exception cause) {
        // The message becomes cause.toString(), or null for a null cause.
        super(cause);
    }
}
