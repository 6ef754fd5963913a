package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * AsyncTask-like: doInBackground runs on a worker thread, onPostExecute on the main thread. Each
 * task is kept under its Request until it is done, so Helper.cancel can cancel it.
 */
public abstract class BackgroundTask<Params, Progress, Result> {
    /**
     * Cached pool: a new thread is made when none is idle, so tasks never queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private volatile boolean cancelled;
    /**
     * Set only once submit returns. A cancel before that still sets cancelled, which stops
     * onPostExecute.
     */
    private Future<?> future;

    /**
     * With cancelPending set, the request's pending tasks are cancelled first.
     */
    @SafeVarargs
    public final void execute(Request request, boolean cancelPending, Params... params) {
        // Pending tasks are cancelled before this task joins the list, so it does not cancel
        // itself.
        if (cancelPending && request != null) {
            Helper.cancel(request);
        }
        if (request != null) {
            // Registered before submit, so a task that finishes at once is still removed
            // afterwards.
            request.tasks.add(this);
        }
        Handler main = new Handler(Looper.getMainLooper());
        try {
            future = EXECUTOR.submit(() -> {
                Result result = doInBackground(params);
                // Removal and onPostExecute both happen on the main thread. A cancelled task is
                // still removed.
                main.post(() -> {
                    if (request != null) {
                        request.tasks.remove(this);
                    }
                    if (!cancelled) {
                        onPostExecute(result);
                    }
                });
            });
        } catch (RejectedExecutionException e) {
            // Undoes the registration, then rethrows the rejection as a ProcessException.
            if (request != null) {
                request.tasks.remove(this);
            }
            throw new ProcessException(e);
        }
    }

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    /**
     * A cancelled task never calls onPostExecute.
     */
    public final void cancel(boolean mayInterrupt) {
        // Set before the future is cancelled, so a result already posted is dropped.
        cancelled = true;
        if (future != null) {
            future.cancel(mayInterrupt);
        }
    }
}
