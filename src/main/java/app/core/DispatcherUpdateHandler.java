package app.core;

/**
 * Ends one tracking request once the dispatcher took the server's settings.
 */
public class DispatcherUpdateHandler implements Dispatcher.ActionCallback {
    private final TrackingManager manager;

    public DispatcherUpdateHandler(TrackingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDone() {
        // Runs on whichever thread calls onDone; Dispatcher.configure calls it on its own caller's
        // thread.
        manager.onRequestDone();
    }
}
