package app.core;

/**
 * Thrown when a value given to a constructor is not valid.
 */
public class ValidationException extends Exception {
}
