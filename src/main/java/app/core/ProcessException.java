package app.core;

/**
 * Raised when a background task can't be started.
 */
public class ProcessException extends RuntimeException {
    public ProcessException(Throwable cause) {
        // Unchecked; the message is cause.toString(), or null when cause is null.
        super(cause);
    }
}
