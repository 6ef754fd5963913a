package app.core;

/**
 * The reader a JSON context belongs to; passed on to the errors it raises.
 */
public interface JsonSourceRef {
}
