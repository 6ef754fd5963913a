package app.core;

public interface ThrowingErrorHandler {
    void onError(Throwable t) throws Throwable;
}
