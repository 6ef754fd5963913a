package app.core;

import java.util.Set;

public class RequestBundle {
    public Request request;
    public Set<ChangeObserver> listeners;

    public RequestBundle(Request request, Set<ChangeObserver> listeners) {
        this.request = request;
        this.listeners = listeners;
    }

    public Request getRequest() {
        return request;
    }

    public Set<ChangeObserver> getListeners() {
        return listeners;
    }
}
