package app.core;

public class DispatcherListener implements Protocol.Listener {
    public final Dispatcher dispatcher;

    public DispatcherListener(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
