/*
 * Wraps a caller's TaskCallback: on success it stores the result as the cache set's primary cache
 * before passing it on, on error it passes the error on and leaves the cache alone, and a null
 * caller callback is allowed.
 */
package app.core;

/**
 * Keeps the loaded package information as the primary cache, then answers the caller.
 */
public class ServiceCallback implements AsyncTaskRunner.TaskCallback {
    private final CacheSet cache;
    private final AsyncTaskRunner.TaskCallback callback;

    public ServiceCallback(CacheSet cache, AsyncTaskRunner.TaskCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        keep(cache, result);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    void keep(CacheSet cache, Object result) {
        cache.primaryCache = result;
    }

    @Override
    public void onError(Exception e) {
        if (callback != null) {
            callback.onError(e);
        }
    }
}
