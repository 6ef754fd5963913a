package app.core;

/**
 * Wraps a failure of a Cipher, such as an unusable key.
 */
public class CipherException extends Exception {

    /**
     * Only a cause is kept; the message becomes cause.toString(), or null when the cause is null.
     */
    public CipherException(Throwable cause) {
        super(cause);
    }
}
