package app.core;

/**
 * The writer a JSON context belongs to.
 */
public interface WriterSource {
}
