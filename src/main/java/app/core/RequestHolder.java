package app.core;

/**
 * Wraps a Request2<?, ?> so it can be passed wherever a Dispatch.Callback is expected.
 */
public class RequestHolder implements Dispatch.Callback {
    public final Request2<?, ?> request;

    public RequestHolder(Request2<?, ?> request) {
        this.request = request;
    }
}
