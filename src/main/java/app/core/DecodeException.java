package app.core;

/**
 * Thrown when data cannot be decoded.
 */
public class DecodeException extends Exception {
}
