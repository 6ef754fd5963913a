package app.core;

/**
 * Outcome of one request to the consent service.
 */
public interface RequestCallback {
    /**
     * RequestSender calls these on its background thread, not the main thread.
     */
    void onSuccess(String response);

    void onFailure(Throwable error);
}
