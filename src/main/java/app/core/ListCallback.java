package app.core;

public class ListCallback implements AsyncTaskRunner.TaskCallback {
    private final CacheSet cache;
    private final AsyncTaskRunner.TaskCallback callback;

    public ListCallback(CacheSet cache, AsyncTaskRunner.TaskCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        cache.secondaryCache = result;

        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(Exception e) {
        if (callback != null) {
            callback.onError(e);
        }
    }
}
