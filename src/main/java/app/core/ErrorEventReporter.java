package app.core;

import org.json.JSONException;

public final class ErrorEventReporter {
    public static void sendErrorEvent(String errorMessage, RequestCallback requestCallback) throws JSONException {
        NullChecks.requireParameter(errorMessage, "errorMessage");
        NullChecks.requireParameter(requestCallback, "requestCallback");
        RequestBuilder request = createPostRequest("event", requestCallback);
        request.body(EventPayload.fromError(errorMessage));

        String xToken = SdkConfig.getSecureToken();

        request.header("X-CM-SECURE-TOKEN", xToken);
        RequestSender.send(request.build());
    }

    private static RequestBuilder createPostRequest(String path, RequestCallback requestCallback) {
        RequestBuilder request = new RequestBuilder();
        request.method("POST");
        request.path(path);
        request.callback(requestCallback);
        return request;
    }
}
