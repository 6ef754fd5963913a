package app.core;

import android.content.Context;

import java.io.ByteArrayInputStream;

public class CacheLoader {

    public static int VERSION_CODE = 879824;
    public static String ENDPOINT_PRIMARY = ServerKeys.SERVER_ONE;
    public static String ENDPOINT_SECONDARY = ServerKeys.SERVER_TWO;
    public static String ENDPOINT_TERTIARY = ServerKeys.SERVER_THREE;

    public static void loadCacheSource(Context context, int sourceType, Request request, boolean forceRefresh, AsyncTaskRunner.TaskCallback callback) {
        switch (sourceType) {
            case 0: {
                CacheSet cache = CacheSet.get(context);
                if (cache.primaryCache == null) {
                    AsyncTaskRunner runner = new AsyncTaskRunner();
                    Context ctx = cache.context;
                    ServiceCallback wrapper = new ServiceCallback(cache, callback);
                    try {
                        runner.new ContextTask(ctx, wrapper).execute(request, forceRefresh);
                    } catch (ProcessException e) {
                        wrapper.onError(e);
                    }
                } else {
                    if (forceRefresh) {
                        Helper.cancel(request);
                    }
                    if (callback != null) {
                        callback.onSuccess(cache.primaryCache);
                    }
                }
                break;
            }
            case 1: {
                CacheSet cache = CacheSet.get(context);
                if (cache.secondaryCache == null) {
                    AsyncTaskRunner runner = new AsyncTaskRunner();
                    ByteArrayInputStream stream = new ByteArrayInputStream(ResourceData.DATA);
                    ListCallback wrapper = new ListCallback(cache, callback);
                    try {
                        runner.new StreamTask(stream, true, wrapper).execute(request, forceRefresh);
                    } catch (ProcessException e) {
                        wrapper.onError(e);
                    }
                } else {
                    if (forceRefresh) {
                        Helper.cancel(request);
                    }
                    if (callback != null) {
                        callback.onSuccess(cache.secondaryCache);
                    }
                }
                break;
            }
            case 2: {
                CacheSet cache = CacheSet.get(context);
                if (cache.tertiaryCache == null) {
                    AsyncTaskRunner runner = new AsyncTaskRunner();
                    ByteArrayInputStream stream = new ByteArrayInputStream(AssetData.DATA);
                    VersionCallback wrapper = new VersionCallback(cache, callback);
                    try {
                        runner.new StreamTask(stream, true, wrapper).execute(request, forceRefresh);
                    } catch (ProcessException e) {
                        wrapper.onError(e);
                    }
                } else {
                    if (forceRefresh) {
                        Helper.cancel(request);
                    }
                    if (callback != null) {
                        callback.onSuccess(cache.tertiaryCache);
                    }
                }
                break;
            }
            default: {
                if (callback != null) {
                    callback.onError(new IllegalArgumentException());
                }
                return;
            }
        }
    }
}
