package app.core;

/**
 * Something that logs events under its own id.
 */
public interface EventSource {
    int getEventId();
}
