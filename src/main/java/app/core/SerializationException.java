package app.core;

/**
 * Thrown when a serializer is given a payload it does not write.
 */
public class SerializationException extends Exception {
}
