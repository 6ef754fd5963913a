package app.core;

import java.io.IOException;

/**
 * Exception helpers.
 */
public final class Throwables {

    /**
     * Holds only static helpers; never instantiated.
     */
    private Throwables() {
    }

    /**
     * Records the second exception as suppressed by the first.
     */
    public static void addSuppressed(IOException e, IOException suppressed) {
        // Throwable forbids suppressing an exception by itself: that throws
        // IllegalArgumentException.
        e.addSuppressed(suppressed);
    }
}
