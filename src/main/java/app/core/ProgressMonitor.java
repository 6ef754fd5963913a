package app.core;

/**
 * Holds the options a task reports its progress through.
 */
public final class ProgressMonitor {

    /**
     * Not instantiable; it only scopes the Options class.
     */
    private ProgressMonitor() {
    }

    public static class Options {
        private final ProgressTracker progressTracker;

        public Options(ProgressTracker progressTracker) {
            this.progressTracker = progressTracker;
        }

        public ProgressTracker getProgressTracker() {
            return progressTracker;
        }
    }
}
