/*
 * Runs each consent-service request on one shared background thread, so requests go out one at a
 * time in the order sent. execute builds the URL from the configured service address plus the
 * builder's path, sets the method, headers and any JSON body, and returns the response text for a
 * 2xx status; send hands that text to the callback's onSuccess, or any IOException or
 * RuntimeException to onFailure, both on the worker thread.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests to the consent service in the background and tells each request's callback.
 */
public final class RequestSender {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private RequestSender() {}

    public static void send(RequestBuilder request) {
        EXECUTOR.execute(() -> {
            String response;
            try {
                response = execute(request);
            } catch (IOException | RuntimeException e) {
                request.callback.onFailure(e);
                return;
            }
            request.callback.onSuccess(response);
        });
    }

    private static String execute(RequestBuilder request) throws IOException {
        String base = SdkConfig.getServiceUrl();
        // With no service address set, the request fails through onFailure without touching the
        // network.
        if (base == null) {
            throw new IOException("consent.service.url is not set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/" + request.path).openConnection();
        try {
            connection.setRequestMethod(request.method);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                // Set after the caller's headers, so it replaces any Content-Type they gave.
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Any status outside 200 to 299, such as 304 or 404, becomes an IOException and so a
            // failure.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
