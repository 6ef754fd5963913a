package app.core;

/**
 * A data payload that a serializer writes as JSON.
 */
public interface Payload {
}
