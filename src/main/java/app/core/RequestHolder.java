package app.core;

/**
 * Wraps a Request3 so it can be passed wherever a Dispatch.Callback is expected.
 */
public class RequestHolder implements Dispatch.Callback {
    public final Request3 request;

    public RequestHolder(Request3 request) {
        this.request = request;
    }
}
