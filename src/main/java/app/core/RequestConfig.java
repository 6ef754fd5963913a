package app.core;

import java.util.concurrent.Executor;

/**
 * A RequestQueue's response delivery: results and errors are handed on through its executor (for
 * the main thread, a Handler's post).
 */
public class RequestConfig {
    private final Executor executor;

    public RequestConfig(Executor executor) {
        this.executor = executor;
    }

    void deliver(Runnable delivery) {
        // Runs on the executor's thread; delivery order is whatever that executor gives.
        executor.execute(delivery);
    }
}
