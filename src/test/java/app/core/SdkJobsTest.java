/*
 * Covers event tracking, the download dispatcher, cached sources, the request queue and the probe
 * task. Most tests run against a local HTTP server that serves a 20000-byte file and records what
 * is posted to it. TrackingManager keeps its instance and pending events in static state, so
 * tearDown clears both along with the server. Results arrive on worker threads or are posted to
 * the main looper, so await idles that looper while it polls to let those callbacks run.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/** Event tracking, the dispatcher, cache sources, the request queue and the probe. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    private static final byte[] FILE = new byte[20000];

    static {
        // Byte i holds the low 8 bits of i, so any misplaced range shows up in the content.
        for (int i = 0; i < FILE.length; i++) {
            FILE[i] = (byte) i;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // Both are static, so anything a test left set here would change the next test.
        TrackingManager.instance = null;
        TrackingManager.clearPendingEvents();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds, idling the main looper each time so
        // posted callbacks run.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Serves FILE at /file, from the asked Range on; returns the Range headers received. */
    private List<String> serveFile() throws Exception {
        server = LocalServer.start();
        List<String> ranges = new CopyOnWriteArrayList<>();
        server.handle("/file", ex -> {
            // An absent Range header is recorded as the text null.
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // bytes=300- reduces to 300 once the non-digits are stripped, so the reply is 206 with
            // the last 19700 bytes; without Range it is 200 with the whole file.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            ex.sendResponseHeaders(range == null ? 200 : 206, FILE.length - from);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(FILE, from, FILE.length - from);
            }
        });
        return ranges;
    }

    private DownloadInfo download(File file) {
        // The title starts as old, which the tests use to see whether a tracking answer changed
        // it.
        return new DownloadInfo(null, file, "old", server.baseUrl() + "/file", 0, 0, false, true, true);
    }

    private RequestBundle bundle(String path) {
        Request request = new Request();
        request.url = server.baseUrl() + path;
        // The listeners name event types 5 and 6, and events of those types are the ones that get
        // posted.
        return new RequestBundle(request, new HashSet<>(Arrays.asList(new ListenerInfo(5, 0), new ListenerInfo(6, 1))));
    }

    @Test
    public void eventsAreSentAndTheAnswersConfigureTheDispatcherAndSession() throws Exception {
        serveFile();
        List<LocalServer.Received> got = server.record("/track", 200, "{\"title\":\"new\"}".getBytes());
        DownloadInfo info = download(tmp.newFile());
        // This event is enqueued before start, so it is held and still sent once tracking begins.
        TrackingManager.enqueueEvent(new TrackingEvent(5, new JSONObject().put("page", 3)));
        TrackingManager.start(app, bundle("/track"), info, new NetInfo());
        TrackingManager.enqueueEvent(new TrackingEvent(6, null));
        // Type 7 has no listener, so it is never posted and the server sees only two requests.
        TrackingManager.enqueueEvent(new TrackingEvent(7, null));
        TrackingManager manager = TrackingManager.instance;
        await(() -> manager.pendingRequests == 0);

        HashSet<Integer> types = new HashSet<>();
        for (LocalServer.Received sent : got) {
            types.add(new JSONObject(new String(sent.body)).getInt("type"));
        }
        assertEquals(new HashSet<>(Arrays.asList(5, 6)), types);
        assertEquals(2, got.size());
        // The answer's title is copied into both the download info and the session.
        assertEquals("new", info.title);
        assertEquals("new", ((DefaultSessionProvider) manager.sessionProvider).session.getString("title"));
        AtomicBoolean done = new AtomicBoolean();
        // The listener is set before finishLoading so it can see the file download end.
        manager.completionListener = () -> done.set(true);
        manager.finishLoading();
        await(done::get);
        assertTrue(TrackingManager.isIdle());
        assertArrayEquals(FILE, Files.readAllBytes(info.file.toPath()));
    }

    @Test
    public void trackingRefusesIncompleteBundlesAndEndsFailedRequests() throws Exception {
        serveFile();
        DownloadInfo info = download(tmp.newFile());
        // A bundle missing its request or its listener set is refused at start.
        assertThrows(TrackingException.class,
                () -> TrackingManager.start(app, new RequestBundle(null, new HashSet<>()), info, new NetInfo()));
        assertThrows(TrackingException.class,
                () -> TrackingManager.start(app, new RequestBundle(new Request(), null), info, new NetInfo()));

        server.record("/down", 500, new byte[0]);
        TrackingManager.start(app, bundle("/down"), info, new NetInfo());
        TrackingManager.enqueueEvent(new TrackingEvent(5, null));
        // The 500 answer still ends the request, and the title stays old.
        await(() -> TrackingManager.instance.pendingRequests == 0);
        assertEquals("old", info.title);
    }

    @Test
    public void chapterLoaderResumesAPartlyFetchedFile() throws Exception {
        List<String> ranges = serveFile();
        File file = tmp.newFile();
        // The first 300 bytes are already on disk, so the loader asks only for bytes=300-, and a
        // single request fetches the rest.
        Files.write(file.toPath(), Arrays.copyOf(FILE, 300));
        SessionProvider session = new DefaultSessionProvider(app, new NetInfo());
        ChapterLoader loader = new ChapterLoader(app, download(file), session);
        loader.start();
        AtomicBoolean done = new AtomicBoolean();
        loader.stop(false, () -> done.set(true));
        await(done::get);

        assertEquals(Arrays.asList("bytes=300-"), ranges);
        assertArrayEquals(FILE, Files.readAllBytes(file.toPath()));
        DownloadInfo noUrl = new DownloadInfo(null, file, "t", null, 0, 0, false, true, true);
        // A download with no url can't be turned into a loader.
        assertThrows(DispatcherException.class, () -> new ChapterLoader(app, noUrl, session));
    }

    @Test
    public void eachCacheSourceLoadsOnceThenComesFromTheCacheAndOtherTypesAreRefused() throws Exception {
        Request request = new Request();
        for (int type = 0; type < 3; type++) {
            Object[] got = new Object[2];
            // The first load for a type arrives later through the callback; the second load for
            // the same type gets the very same object.
            CacheLoader.loadCacheSource(app, type, request, false, callback(got, 0));
            await(() -> got[0] != null);
            CacheLoader.loadCacheSource(app, type, request, false, callback(got, 1));
            assertSame(got[0], got[1]);
        }
        CacheSet cache = CacheSet.get(app);
        // Type 0 gives the app's package info, type 1 the bytes of a one-pixel-wide image, and
        // type 2 the text {}.
        assertEquals(app.getPackageName(), ((PackageInfo) cache.primaryCache).packageName);
        byte[] image = (byte[]) cache.secondaryCache;
        assertEquals(1, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
        assertEquals("{}", new String((byte[]) cache.tertiaryCache));

        // force cancels what is still pending for the request
        Object[] probe = new Object[1];
        new ProbeTask((ok, e) -> probe[0] = ok).execute(request, false);
        // force with no callback cancels the probe still pending for this request, so after the
        // wait and idling its callback has never run.
        CacheLoader.loadCacheSource(app, 0, request, true, null);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertNull(probe[0]);

        Object[] refused = new Object[2];
        // Type 3 is refused at once, and the error lands in slot 1 without any waiting.
        CacheLoader.loadCacheSource(app, 3, request, false, callback(refused, 0));
        assertTrue(refused[1] instanceof IllegalArgumentException);
    }

    /**
     * onSuccess fills the given slot and onError the slot after it.
     */
    private static AsyncTaskRunner.TaskCallback callback(Object[] got, int slot) {
        return new AsyncTaskRunner.TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                got[slot] = result;
            }

            @Override
            public void onError(Exception e) {
                got[slot + 1] = e;
            }
        };
    }

    /**
     * A queue request that runs the given work and keeps the result delivered to it.
     */
    static class Step extends Request2<Integer, Object> {
        final Callable<Object> work;
        /**
         * Set from whichever thread delivers the result and read by the test thread.
         */
        volatile Object result;

        Step(String tag, Callable<Object> work) {
            super(0, tag, 0);
            this.work = work;
        }

        @Override
        protected Object execute(Integer input) throws Exception {
            return work.call();
        }

        @Override
        protected void onResult(Object result) {
            this.result = result;
        }
    }

    @Test
    public void taggedRequestsRunInTurnUntaggedTogetherAndCancelledOnesNever() throws Exception {
        RequestQueue queue = new RequestQueue(new RequestConfig(Runnable::run));
        // A queue that has not been started refuses requests and returns null.
        assertNull(queue.add(new Step(null, () -> 0)));
        queue.start();
        List<Integer> finished = new CopyOnWriteArrayList<>();
        queue.addFinishedListener(new RequestQueue.RequestEventListener<Integer, Object>() {
            @Override
            public void onRequestAdded(Request2<Integer, Object> request, int activeCount) {
            }

            @Override
            public void onRequestFinished(Request2<Integer, Object> request, int activeCount) {
                finished.add(activeCount);
            }
        });
        List<Integer> order = new CopyOnWriteArrayList<>();
        AtomicInteger running = new AtomicInteger();
        AtomicInteger most = new AtomicInteger();
        for (int i = 0; i < 3; i++) {
            int n = i;
            // Each tagged step records how many are running at once; sharing one tag, they run one
            // at a time in the order added.
            queue.add(new Step("t", () -> {
                most.accumulateAndGet(running.incrementAndGet(), Math::max);
                Thread.sleep(30);
                order.add(n);
                return running.decrementAndGet();
            }));
        }
        CountDownLatch both = new CountDownLatch(2);
        // a and b both count down and then wait for each other, so each returns true only if both
        // run at the same time.
        Step a = new Step(null, () -> {
            both.countDown();
            return both.await(5, TimeUnit.SECONDS);
        });
        Step b = new Step(null, a.work);
        CountDownLatch gate = new CountDownLatch(1);
        AtomicBoolean ran = new AtomicBoolean();
        Step cancelled = new Step("c", () -> ran.getAndSet(true));
        // The gate step holds tag c, so cancelled waits behind it and is cancelled before the gate
        // opens.
        for (Step s : new Step[]{a, b, new Step("c", () -> gate.await(5, TimeUnit.SECONDS)), cancelled}) {
            queue.add(s);
        }
        cancelled.cancel();
        gate.countDown();
        await(() -> queue.getActiveCount() == 0);

        assertEquals(Arrays.asList(0, 1, 2), order);
        assertEquals(1, most.get());
        assertEquals(true, a.result);
        assertEquals(true, b.result);
        assertFalse(ran.get());
        // Seven finishes: three tagged steps, a, b, the gate step and the cancelled one, and the
        // last leaves none active.
        assertEquals(7, finished.size());
        assertEquals(0, (int) finished.get(6));
        queue.stop();
        // After stop the queue refuses requests again.
        assertNull(queue.add(new Step(null, () -> 0)));
    }

    @Test
    public void probeReportsTheMissingKey() throws Exception {
        Object[] got = new Object[2];
        new ProbeTask((ok, e) -> {
            got[0] = ok;
            got[1] = e;
        }).execute(new Request(), false);
        await(() -> got[0] != null);
        assertEquals(false, got[0]);
        assertTrue(got[1] instanceof SecurityException);
    }
}
