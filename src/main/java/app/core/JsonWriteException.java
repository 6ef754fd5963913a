package app.core;

/**
 * A JSON content error (such as a duplicate field), with the source it was read from, if known.
 */
public class JsonWriteException extends JsonException {
    /**
     * Stored as given; null means the source is not known.
     */
    public final JsonSourceRef source;

    public JsonWriteException(JsonSourceRef source, String message) {
        super(message);
        this.source = source;
    }
}
