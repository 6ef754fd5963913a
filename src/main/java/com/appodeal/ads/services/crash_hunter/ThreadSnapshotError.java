/*
 * Captures a given thread's stack as an Error together with snapshots of the process's threads, so
 * the report can be written to JSON or printed. The constructor replaces this error's own stack
 * trace with the target thread's and gathers threads through collectThreads with an empty prefix,
 * which every name matches, so no thread is dropped by name. collectThreads orders snapshots by
 * descending id with the main thread last and marks only the main thread as current. addToJson and
 * printStackTrace both read the stored trace and the snapshot list.
 */
package com.appodeal.ads.services.crash_hunter;

import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ThreadSnapshotError extends Error {

    private final Thread thread;
    private final List<ThreadSnapshot> threads;

    public ThreadSnapshotError(String message, Thread thread) {
        super(message);
        this.thread = thread;
        // The error reports the target thread's frames rather than those of the code constructing
        // it.
        setStackTrace(thread.getStackTrace());
        threads = collectThreads("", true);
    }

    static List<ThreadSnapshot> collectThreads(String namePrefix, boolean includeNoStack) {
        final Thread mainThread = Looper.getMainLooper().getThread();
        // Sorts by descending id with the main thread last: for thread ids 3 and 7 plus the main
        // thread, iteration gives 7, 3, then main.
        Map<Thread, StackTraceElement[]> traces = new TreeMap<>(new Comparator<Thread>() {
            @Override
            public int compare(Thread thread1, Thread thread2) {
                if (thread1 == thread2) {
                    return 0;
                } else if (thread1 == mainThread) {
                    return 1;
                } else if (thread2 == mainThread) {
                    return -1;
                }
                return compareIds(thread2.getId(), thread1.getId());
            }
        });
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            // The main thread is always kept, other threads are filtered
            if (entry.getKey() != mainThread && !entry.getKey().getName().startsWith(namePrefix)) {
                continue;
            }
            // Non-main threads with an empty stack are dropped only when includeNoStack is false;
            // the main thread passes both filters.
            if (entry.getKey() != mainThread && !includeNoStack && entry.getValue().length <= 0) {
                continue;
            }
            traces.put(entry.getKey(), entry.getValue());
        }
        // The main thread is added here if the loop did not insert it, so every result contains
        // its snapshot.
        if (!traces.containsKey(mainThread)) {
            traces.put(mainThread, mainThread.getStackTrace());
        }
        List<ThreadSnapshot> snapshots = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> entry : traces.entrySet()) {
            snapshots.add(new ThreadSnapshot(entry.getKey(), entry.getValue(), entry.getKey() == mainThread));
        }
        return snapshots;
    }

    /**
     * Returns -1, 0 or 1 for less, equal or greater; the comparator calls it with swapped
     * arguments to sort descending.
     */
    private static int compareIds(long id1, long id2) {
        if (id1 < id2) {
            return -1;
        } else if (id1 == id2) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Returns null for a null or empty stack so callers omit the key; each frame becomes an object
     * with class.method, the file name or "Unknown" when absent, and the line number.
     */
    private static JSONArray stackTraceToJson(StackTraceElement[] traceElements) throws JSONException {
        if (traceElements == null || traceElements.length <= 0) {
            return null;
        }
        JSONArray arr = new JSONArray();
        for (StackTraceElement traceElement : traceElements) {
            JSONObject frame = new JSONObject();
            frame.put("method", traceElement.getClassName() + "." + traceElement.getMethodName());
            frame.put("file", traceElement.getFileName() == null ? "Unknown" : traceElement.getFileName());
            frame.put("line_number", traceElement.getLineNumber());
            arr.put(frame);
        }
        return arr;
    }

    public void addToJson(@NonNull JSONObject json) throws JSONException {
        JSONArray array = stackTraceToJson(getStackTrace());
        if (array != null) {
            json.put("error_trace", array);
        }
        // Threads are written only for a non-empty list; the error's own trace goes under
        // error_trace, apart from each thread's threadTrace.
        if (threads != null && threads.size() > 0) {
            JSONArray threadsJson = new JSONArray();
            for (ThreadSnapshot thread : this.threads) {
                threadsJson.put(thread.toJson());
            }
            json.put("threads", threadsJson);
        }
    }

    @Override
    public void printStackTrace() {
        super.printStackTrace();
        if (threads != null && threads.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (ThreadSnapshot thread : this.threads) {
                // After the standard trace from super, each thread prints as an id, name and state
                // header followed by one tab-indented line per frame.
                builder.append('\n').append(thread.id).append(" | ").append(thread.name).append(" | ").append(thread.state).append("\n");
                for (StackTraceElement element : thread.stackTrace) {
                    builder.append("\t").append(element).append('\n');
                }
            }
            System.err.print(builder);
        }
    }

    private static final class ThreadSnapshot implements Serializable {
        private final long id;
        private final String name;
        private final Thread.State state;
        private final StackTraceElement[] stackTrace;
        /**
         * True only for the main thread's snapshot, as collectThreads sets it.
         */
        private final boolean current;


        private ThreadSnapshot(Thread thread, StackTraceElement[] stackTrace, boolean current) {
            this.id = thread.getId();
            this.name = thread.getName();
            this.state = thread.getState();
            this.stackTrace = stackTrace;
            this.current = current;
        }

        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("name", name);
            json.put("state", state);
            json.put("current", current);
            JSONArray stack = stackTraceToJson(stackTrace);
            if(stack != null){
                json.put("threadTrace", stack);
            }
            return json;
        }
    }
}
