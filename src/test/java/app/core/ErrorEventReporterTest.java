/*
 * Checks that the error reporter posts the error message as JSON with the secure token header and
 * passes the service's answer to the callback. It also checks that an HTTP error reaches the
 * callback as a failure and that null arguments are refused. Each test starts a local server and
 * points the reporter at it through system properties, which tearDown clears so no test leaks its
 * settings into another.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorEventReporterTest {
    private LocalServer server;

    /** Completes with the response, or exceptionally with the failure. */
    private static class Outcome extends CompletableFuture<String> implements RequestCallback {
        @Override
        public void onSuccess(String response) {
            complete(response);
        }

        @Override
        public void onFailure(Throwable error) {
            completeExceptionally(error);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // The reporter reaches this server only through these properties, so they are set before
        // any test sends.
        System.setProperty("consent.service.url", server.baseUrl());
        System.setProperty("consent.secure.token", "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("consent.service.url");
        System.clearProperty("consent.secure.token");
    }

    @Test
    public void errorEventIsPostedWithTokenAndCallbackTold() throws Exception {
        // record answers 200 with the body ok and collects each request it gets, for the checks
        // below.
        List<LocalServer.Received> received = server.record("/event", 200, "ok".getBytes(StandardCharsets.UTF_8));
        Outcome outcome = new Outcome();
        ErrorEventReporter.sendErrorEvent("boom", outcome);
        assertEquals("ok", outcome.get(10, TimeUnit.SECONDS));
        LocalServer.Received request = received.get(0);
        assertEquals("POST", request.method);
        assertEquals("token-1", request.headers.getFirst("X-CM-SECURE-TOKEN"));
        JSONObject body = new JSONObject(new String(request.body, StandardCharsets.UTF_8));
        assertEquals("boom", body.getString("errorMessage"));
    }

    @Test
    public void serviceErrorReachesCallbackAsFailure() throws Exception {
        server.record("/event", 500, new byte[0]);
        Outcome outcome = new Outcome();
        ErrorEventReporter.sendErrorEvent("boom", outcome);
        // get wraps the failure in an exception whose cause carries the status, and the cause's
        // message is also the text shown if the assertion fails.
        Exception e = assertThrows(Exception.class, () -> outcome.get(10, TimeUnit.SECONDS));
        assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("500"));
    }

    @Test
    public void nullsAreRefused() {
        assertThrows(NullPointerException.class, () -> ErrorEventReporter.sendErrorEvent(null, new Outcome()));
        assertThrows(NullPointerException.class, () -> ErrorEventReporter.sendErrorEvent("x", null));
        // The consent data constructor refuses a null in either argument in the same way.
        assertThrows(NullPointerException.class, () -> new VendorConsentData(null, new Integer[0]));
        assertThrows(NullPointerException.class, () -> new VendorConsentData("iab", null));
    }
}
