/*
 * Runs Request2 objects through a priority queue that a WorkerThread drains onto an executor.
 * Added but unfinished requests are tracked in activeRequests, and listeners are told on every add
 * and finish. Requests with a non-empty tag run one at a time per tag: the first goes straight to
 * the queue and marks the tag busy in pendingByKey, later ones wait in a per-tag priority queue,
 * and finish releases the next. add works only between start and stop, and stop clears all tracked
 * and queued requests and resets sequence numbers.
 */
package app.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {
    /**
     * Because stop sets this to 0, sequences restart at 1 after each start.
     */
    private final AtomicInteger sequenceCounter = new AtomicInteger();

    private final Set<Request2<?, ?>> activeRequests = new HashSet<>();

    private final PriorityBlockingQueue<Request2<?, ?>> requestQueue = new PriorityBlockingQueue<>();

    /**
     * A key mapped to null means one request with that tag is queued or running and none are
     * waiting.
     */
    private final Map<String, Queue<Request2<?, ?>>> pendingByKey = new HashMap<>();

    private final List<RequestEventListener> finishedListeners = new ArrayList<>();

    private final RequestConfig config;

    private volatile boolean started = false;
    private ExecutorService executor;
    private WorkerThread dispatcher;

    public RequestQueue(@NonNull RequestConfig config) {
        this.config = config;
    }

    private <I, O> Request2<I, O> stageRequest(Request2<I, O> request) {
        // 如果并不需要排序，则直接入队执行
        if (TextUtils.isEmpty(request.getTag())) {
            requestQueue.add(request);
            return request;
        }

        synchronized (pendingByKey) {
            String requestTag = request.getTag();

            // A known tag means one request is already out, so this one waits.
            if (pendingByKey.containsKey(requestTag)) {
                Queue<Request2<?, ?>> stagedRequests = pendingByKey.get(requestTag);
                if (stagedRequests == null) {
                    // The null placeholder is replaced with a real queue when a second request for
                    // the tag arrives.
                    stagedRequests = new PriorityQueue<>();
                }

                stagedRequests.add(request);
                pendingByKey.put(requestTag, stagedRequests);

            } else {
                // The first request for a tag marks the tag busy with a null value and is queued
                // at once. For tag A: r1 is queued, r2 and r3 wait, and finish(r1) queues
                // whichever of r2 and r3 the priority order puts first.
                pendingByKey.put(requestTag, null);
                requestQueue.add(request);
            }

            return request;
        }
    }

    private int nextSequence() {
        return sequenceCounter.incrementAndGet();
    }

    public <I, O> Request2<I, O> add(
            @NonNull Request2<I, O> request) {
        // Before start, or after stop, add returns null and the request is never queued.
        if (!this.started) {
            return null;
        }

        // Queue and sequence are assigned before listeners run and before staging; listeners
        // receive a count that includes this request.
        request.setQueue(this);
        request.setSequence(nextSequence());

        synchronized (activeRequests) {
            activeRequests.add(request);
        }
        synchronized (finishedListeners) {
            for (RequestEventListener finishedListener : finishedListeners) {
                finishedListener.onRequestAdded(request, getActiveCount());
            }
        }

        // 加入队列
        stageRequest(request);
        return request;
    }

    public <I, O> void addFinishedListener(RequestEventListener<I, O> listener) {
        synchronized (finishedListeners) {
            finishedListeners.add(listener);
        }
    }

    protected ExecutorService createExecutor() {
        return Executors.newCachedThreadPool();
    }

    <I, O> void finish(Request2<I, O> request) {
        synchronized (activeRequests) {
            activeRequests.remove(request);
        }
        synchronized (finishedListeners) {
            for (RequestEventListener finishedListener : finishedListeners) {
                finishedListener.onRequestFinished(request, getActiveCount());
            }
        }

        // 不需要排序，则直接返回
        if (TextUtils.isEmpty(request.getTag())) {
            return;
        }

        synchronized (pendingByKey) {
            String requestTag = request.getTag();
            Queue<Request2<?, ?>> stagedRequests = pendingByKey.get(requestTag);
            // With nothing waiting, the tag is removed so the next request with it is queued at
            // once. Otherwise the tag stays busy and one waiting request moves to the queue.
            if (stagedRequests == null || stagedRequests.isEmpty()) {
                pendingByKey.remove(requestTag);

            } else {
                Request2<?, ?> poll = stagedRequests.poll();
                requestQueue.add(poll);
            }
        }
    }

    public List<Request2<?, ?>> getAllRequests() {
        return getRequests(new RequestFilter() {
            @Override
            public boolean matches(Request2<?, ?> request) {
                return true;
            }
        });
    }

    /**
     * Returns a new list copied under the lock, holding only requests added and not yet finished.
     */
    public List<Request2<?, ?>> getRequests(RequestFilter filter) {
        final List<Request2<?, ?>> result = new LinkedList<>();

        synchronized (activeRequests) {
            for (Request2<?, ?> request : activeRequests) {
                if (filter.matches(request)) result.add(request);
            }
        }

        return result;
    }

    public List<Request2<?, ?>> getRequestsByTag(String tag) {
        return getRequests(new RequestFilter() {
            @Override
            public boolean matches(Request2<?, ?> request) {
                return TextUtils.equals(request.getTag(), tag);
            }
        });
    }

    public int getActiveCount() {
        return this.activeRequests.size();
    }

    public synchronized void start() {
        // Stopping first means a restart drops everything pending. If setup throws, the second
        // stop leaves the queue stopped.
        stop();
        try {
            this.executor = createExecutor();
            this.dispatcher = new WorkerThread(requestQueue, executor, config);

            this.dispatcher.start();
            this.started = true;
        } catch (Throwable e) {
            stop();
        }
    }

    public synchronized void stop() {
        started = false;

        if (dispatcher != null) {
            this.dispatcher.quit();
        }
        if (executor != null) {
            this.executor.shutdownNow();
        }

        // Locks are taken as activeRequests, then pendingByKey; stageRequest takes only
        // pendingByKey.
        synchronized (activeRequests) {
            this.activeRequests.clear();
            this.requestQueue.clear();
            synchronized (pendingByKey) {
                this.pendingByKey.clear();
            }
            this.sequenceCounter.set(0);
        }
    }

    public interface RequestFilter {
        boolean matches(Request2<?, ?> request);
    }

    /**
     * Both callbacks receive the active count read just after the set changed.
     */
    public interface RequestEventListener<I, O> {
        void onRequestAdded(Request2<I, O> request, int activeCount);

        void onRequestFinished(Request2<I, O> request, int activeCount);
    }
}
