package app.core;

/**
 * Options of a consent request.
 */
public class ConsentOptions {
}
