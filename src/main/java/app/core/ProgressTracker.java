/*
 * Progress state shared between a task and whoever watches it: total work, work completed and a
 * status, each in a volatile field so a reader on another thread sees the latest write.
 */
package app.core;

/**
 * Work done against the total, and what the task is doing.
 */
public class ProgressTracker {

    public enum Status {
        NONE, ADD_ENTRY
    }

    private volatile Status status = Status.NONE;
    private volatile long totalWork;
    private volatile long workCompleted;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public long getTotalWork() {
        return totalWork;
    }

    public void setTotalWork(long totalWork) {
        this.totalWork = totalWork;
    }

    public long getWorkCompleted() {
        return workCompleted;
    }

    public void setWorkCompleted(long workCompleted) {
        this.workCompleted = workCompleted;
    }

    /**
     * Adds to the running count, e.g. 100 completed plus 50 gives 150, where setWorkCompleted
     * replaces it.
     */
    public void updateWorkCompleted(long work) {
        workCompleted += work;
    }
}
