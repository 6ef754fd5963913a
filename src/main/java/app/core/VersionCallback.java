package app.core;

/**
 * Keeps the loaded asset data as the tertiary cache, then answers the caller.
 */
public class VersionCallback extends ServiceCallback {
    public VersionCallback(CacheSet cache, AsyncTaskRunner.TaskCallback callback) {
        super(cache, callback);
    }

    @Override
    void keep(CacheSet cache, Object result) {
        cache.tertiaryCache = result;
    }
}
