/*
 * Runs a load step on a worker thread through BackgroundTask and reports its outcome on the main
 * thread. LoadTask catches any exception from load and keeps it; onPostExecute then calls onError
 * or onSuccess. ContextTask loads the app's package information, and StreamTask reads a stream's
 * bytes. Both are inner classes, so an AsyncTaskRunner instance is needed to create them.
 */
package app.core;

import android.content.Context;

import java.io.InputStream;

/**
 * Loads the cache sources in the background and answers through a TaskCallback on the main thread.
 */
public class AsyncTaskRunner {
    public interface TaskCallback {
        void onSuccess(Object result);

        void onError(Exception e);
    }

    private abstract static class LoadTask extends BackgroundTask<Void, Void, Object> {
        private final TaskCallback callback;
        /**
         * Set only when load throws; onPostExecute reads it to pick onError over onSuccess.
         */
        private Exception error;

        LoadTask(TaskCallback callback) {
            this.callback = callback;
        }

        abstract Object load() throws Exception;

        @Override
        public Object doInBackground(Void... params) {
            try {
                return load();
            } catch (Exception e) {
                // A failed load returns null, but onPostExecute checks error first, so the failure
                // reaches onError and not onSuccess(null).
                error = e;
                return null;
            }
        }

        @Override
        public void onPostExecute(Object result) {
            // With no callback, both the result and any error are dropped.
            if (callback == null) {
                return;
            }
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onSuccess(result);
            }
        }
    }

    /** Loads the app's own package information. */
    public class ContextTask extends LoadTask {
        private final Context context;

        public ContextTask(Context context, TaskCallback callback) {
            super(callback);
            this.context = context;
        }

        @Override
        Object load() throws Exception {
            // Flags 0 request no extra details; a missing package throws NameNotFoundException,
            // which arrives as onError.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        }
    }

    /** Reads a stream's bytes, closing it when told to. */
    public class StreamTask extends LoadTask {
        private final InputStream stream;
        private final boolean close;

        public StreamTask(InputStream stream, boolean close, TaskCallback callback) {
            super(callback);
            this.stream = stream;
            this.close = close;
        }

        @Override
        Object load() throws Exception {
            try {
                return stream.readAllBytes();
            } finally {
                // Closing in finally means the stream is closed even when the read throws; with
                // close false the caller keeps the stream open.
                if (close) {
                    stream.close();
                }
            }
        }
    }
}
