package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground off the main thread and hands its result to onPostExecute on the main
 * thread, like AsyncTask.
 */
public abstract class BackgroundTask<Params, Progress, Result> {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();

    // the request this task runs for
    public Request request;

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    /** parallel: run at once on a pool thread; otherwise after the tasks started before it. */
    @SafeVarargs
    public final void execute(Request request, boolean parallel, final Params... params) {
        this.request = request;
        final Handler main = new Handler(Looper.getMainLooper());
        Executor executor = parallel ? POOL : SERIAL;
        executor.execute(() -> {
            final Result result = doInBackground(params);
            main.post(() -> onPostExecute(result));
        });
    }
}
