package app.core;

import java.io.IOException;

/**
 * Base of the checked JSON processing errors.
 */
public class JsonException extends IOException {

    /**
     * An IOException, so code catching IOException also catches these errors.
     */
    public JsonException(String message) {
        super(message);
    }
}
