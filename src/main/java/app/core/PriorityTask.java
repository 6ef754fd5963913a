package app.core;

/** A job for the TaskQueue: doWork runs on the queue's thread, then onComplete, or the listener on error. */
public abstract class PriorityTask<I, O> extends BaseTask {

    public enum Priority { LOW, NORMAL, HIGH }

    private final ErrorListener errorListener;
    private Priority priority = Priority.NORMAL;
    private volatile boolean cancelled;
    protected I input;

    public PriorityTask(ErrorListener errorListener) {
        // BaseTask gets no context and no params; only its background flag is set.
        super(null, true, null);
        this.errorListener = errorListener;
    }

    protected abstract O doWork() throws Exception;

    protected void onComplete(O result) {
    }

    public void setInput(I input) {
        this.input = input;
    }

    /** Tasks with the same key are not queued twice. */
    public String getKey() {
        // A null input gives the key "null", so all such tasks share one key; inputs with equal
        // toString also collide.
        return String.valueOf(input);
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    @Override
    public int getPriority() {
        // LOW 0, NORMAL 1, HIGH 2: reordering the enum changes the queue order.
        return priority.ordinal();
    }

    @Override
    public void execute() {
        // Cancel is checked only before the work starts; a cancel during doWork still lets
        // onComplete run.
        if (cancelled) {
            return;
        }
        try {
            onComplete(doWork());
        } catch (Throwable error) {
            errorListener.onError(error);
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
