package app.core;

/**
 * Holds the tracking session and takes a new one from the bytes a server sends.
 */
public interface SessionProvider {
    /**
     * May throw any Exception; callers must handle it.
     */
    void update(byte[] data, SessionUpdateHandler handler) throws Exception;
}
