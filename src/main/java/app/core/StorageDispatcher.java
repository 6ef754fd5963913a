package app.core;

import android.content.Context;

/**
 * A Dispatcher that keeps its progress in a ConfigStorage.
 */
public class StorageDispatcher extends Dispatcher {
    public StorageDispatcher(Context context, DownloadInfo info, ConfigStorage storage,
                             SessionProvider provider) throws DispatcherException {
        // Passes the storage on to Dispatcher as-is; its DispatcherException propagates.
        super(context, info, storage, provider);
    }
}
