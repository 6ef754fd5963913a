/*
 * Background thread that takes requests off a blocking queue one at a time, finishes cancelled
 * ones directly, and hands the rest to the executor wrapped in DeliveryRunnable with the shared
 * RequestConfig. It runs until quit is called.
 */
package app.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;

final class WorkerThread extends Thread {
    private volatile boolean stopped = false;
    private final ExecutorService executor;
    private final RequestConfig delivery;
    private final BlockingQueue<Request2<?, ?>> taskQueue;

    public WorkerThread(BlockingQueue<Request2<?, ?>> blockingQueue, ExecutorService executorService, RequestConfig responseDelivery) {
        this.taskQueue = blockingQueue;
        this.executor = executorService;
        this.delivery = responseDelivery;
    }

    public void quit() {
        // The flag is set before the interrupt, so the interrupted take sees stopped as true and
        // run returns.
        this.stopped = true;
        interrupt();
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            try {
                Request2<?, ?> request = this.taskQueue.take();
                if (request.isCanceled()) {
                    request.finish();
                } else if (!this.executor.isShutdown()) {
                    this.executor.execute(new DeliveryRunnable(request, this.delivery));
                }
            } catch (InterruptedException e) {
                // An interrupt without quit is ignored, and the loop waits on the queue again.
                if (stopped) {
                    return;
                }
            }
        }
    }
}
