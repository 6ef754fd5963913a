/*
 * Verifies CrashHunter.snapshot's JSON. error_trace holds the stack of the thread passed in.
 * threads lists the threads by falling id, with the main looper's thread last and marked current.
 */
package com.appodeal.ads.services.crash_hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ThreadSnapshotErrorTest {

    @Test
    public void snapshotHoldsTheThreadsTraceAndEveryThreadWithMainLast() throws Exception {
        // The latch keeps the worker parked in await until the snapshot is taken. Spinning until
        // its state is WAITING ensures its trace is inside the lambda.
        final CountDownLatch done = new CountDownLatch(1);
        Thread worker = new Thread(() -> {
            try {
                done.await();
            } catch (InterruptedException ignored) {
            }
        }, "snapshot-worker");
        worker.start();
        while (worker.getState() != Thread.State.WAITING) {
            Thread.yield();
        }
        JSONObject json = CrashHunter.snapshot("hang", worker);
        done.countDown();
        assertTrue(json.getJSONArray("error_trace").toString().contains("ThreadSnapshotErrorTest.lambda"));
        JSONArray threads = json.getJSONArray("threads");
        long previous = Long.MAX_VALUE;
        boolean sawWorker = false;
        // Every entry except the last must have a strictly smaller id than the one before; the
        // last entry is checked separately as the main thread.
        for (int i = 0; i < threads.length() - 1; i++) {
            JSONObject thread = threads.getJSONObject(i);
            assertTrue(thread.getLong("id") < previous);
            previous = thread.getLong("id");
            sawWorker |= thread.getString("name").equals("snapshot-worker");
        }
        JSONObject last = threads.getJSONObject(threads.length() - 1);
        assertEquals(Looper.getMainLooper().getThread().getName(), last.getString("name"));
        assertTrue(last.getBoolean("current") && sawWorker);
        assertTrue(threads.length() >= Thread.getAllStackTraces().size() - 1);
    }
}
