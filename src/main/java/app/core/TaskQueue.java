/*
 * A daemon worker thread started by the constructor takes entries from a priority queue and runs
 * each task's execute in turn, blocking while the queue is empty. Each entry carries an insertion
 * counter so tasks of equal priority run first-in first-out. add drops a task whose key matches
 * one still waiting, while a running task has already left the queue and does not block a new one.
 */
package app.core;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/** Runs queued tasks one at a time on a background thread, highest priority first, then in order. */
public class TaskQueue {

    private static class Entry implements Comparable<Entry> {
        final PriorityTask<?, ?> task;
        final long order;

        Entry(PriorityTask<?, ?> task, long order) {
            this.task = task;
            this.order = order;
        }

        @Override
        public int compareTo(Entry other) {
            // Arguments are reversed so a higher getPriority sorts first: priority 2 runs before
            // 1, and two priority-1 tasks run in order 5 before 7.
            int byPriority = Integer.compare(other.task.getPriority(), task.getPriority());
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }

    private final PriorityBlockingQueue<Entry> queue = new PriorityBlockingQueue<>();
    private final AtomicLong counter = new AtomicLong();

    public TaskQueue() {
        Thread worker = new Thread(() -> {
            while (true) {
                try {
                    queue.take().task.execute();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "TaskQueue");
        worker.setDaemon(true);
        worker.start();
    }

    /** Queues the task unless one with the same key is still waiting. */
    public synchronized void add(PriorityTask<?, ?> task) {
        for (Entry entry : queue) {
            if (entry.task.getKey().equals(task.getKey())) {
                return;
            }
        }
        queue.add(new Entry(task, counter.getAndIncrement()));
    }
}
