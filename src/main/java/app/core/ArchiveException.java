package app.core;

import java.io.IOException;

/**
 * An archive task refused its input or failed.
 */
public class ArchiveException extends IOException {

    /**
     * Extends IOException, so it passes through methods that declare only IOException.
     */
    public ArchiveException(String message) {
        super(message);
    }
}
