/*
 * Executes one request, passes its result or error to the delivery, and finishes the request in
 * every case.
 */
package app.core;

/**
 * Runs one request on the executor, delivers its result or error and finishes it.
 */
class DeliveryRunnable implements Runnable {
    private final Request2<?, ?> request;
    private final RequestConfig delivery;

    DeliveryRunnable(Request2<?, ?> request, RequestConfig delivery) {
        this.request = request;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        perform(request, delivery);
    }

    private static <I, O> void perform(Request2<I, O> request, RequestConfig delivery) {
        try {
            // A request cancelled before this point is never executed, and nothing is delivered
            // for it.
            if (!request.isCanceled()) {
                O result = request.execute(request.getInput());
                delivery.deliver(() -> request.onResult(result));
            }
        } catch (Exception e) {
            // Any exception thrown by execute is reported through onError rather than escaping
            // run.
            delivery.deliver(() -> request.onError(e));
        } finally {
            // finish runs on every path, including cancellation and failure.
            request.finish();
        }
    }
}
