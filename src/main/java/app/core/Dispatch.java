package app.core;

/**
 * The request queue's dispatch side.
 */
public interface Dispatch {
    /** What the dispatch side can hand a request back to. */
    interface Callback {
    }
}
