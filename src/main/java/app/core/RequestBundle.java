package app.core;

import java.util.Set;

public class RequestBundle {
    public Request request;
    public Set<ListenerInfo> listeners;

    public RequestBundle(Request request, Set<ListenerInfo> listeners) {
        this.request = request;
        this.listeners = listeners;
    }

    public Request getRequest() {
        return request;
    }

    public Set<ListenerInfo> getListeners() {
        return listeners;
    }
}
