package app.core;

import android.graphics.Bitmap;

public class ListCallback implements ImageTask.Callback {
    private final CacheSet cache;
    private final ImageTask.Callback callback;

    public ListCallback(CacheSet cache, ImageTask.Callback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        cache.bitmap = bitmap;

        if (callback != null) {
            callback.onBitmapLoaded(bitmap);
        }
    }

    @Override
    public void onError(Exception e) {
        if (callback != null) {
            callback.onError(e);
        }
    }
}
