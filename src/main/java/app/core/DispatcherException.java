package app.core;

/**
 * A Dispatcher could not be set up.
 */
public class DispatcherException extends Exception {
    /**
     * The message names what the Dispatcher lacked.
     */
    public DispatcherException(String message) {
        super(message);
    }
}
