package app.core;

/**
 * One unit of work of a RequestQueue: runs on the queue's executor with its input, and its result
 * or error is delivered through the queue's RequestConfig. Higher priority runs first, then the
 * order of adding. Requests that share a tag run one at a time.
 */
public abstract class Request2<I, O> implements Comparable<Request2<?, ?>> {
    private final I input;
    private final String tag;
    private final int priority;
    private RequestQueue queue;
    private int sequence;
    /**
     * volatile so a cancel from any thread is seen; nothing here interrupts a running execute.
     */
    private volatile boolean canceled;

    public Request2(I input, String tag, int priority) {
        this.input = input;
        this.tag = tag;
        this.priority = priority;
    }

    /** The work, on the executor. */
    protected abstract O execute(I input) throws Exception;

    /** The result, through the delivery. */
    protected void onResult(O result) {
    }

    /** The error, through the delivery. */
    protected void onError(Exception e) {
    }

    public I getInput() {
        return input;
    }

    public String getTag() {
        return tag;
    }

    void setQueue(RequestQueue queue) {
        this.queue = queue;
    }

    void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Lets the queue release the next request with the same tag. */
    void finish() {
        // A request never added to a queue has none, and finishing it does nothing.
        if (queue != null) {
            queue.finish(this);
        }
    }

    @Override
    public int compareTo(Request2<?, ?> other) {
        if (priority != other.priority) {
            // Arguments swapped so higher priority sorts first: 5 before 1. Equal priorities go by
            // sequence: 7 before 8.
            return Integer.compare(other.priority, priority);
        }
        return Integer.compare(sequence, other.sequence);
    }
}
