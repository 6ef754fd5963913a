package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One request to the consent service: method, path relative to the service address, JSON body,
 * headers and the callback told the outcome. Each setter changes this builder.
 */
public class RequestBuilder {
    String method = "GET";
    String path = "";
    String body;
    final Map<String, String> headers = new LinkedHashMap<>();
    RequestCallback callback;

    public RequestBuilder method(String method) {
        this.method = method;
        return this;
    }

    public RequestBuilder path(String path) {
        this.path = path;
        return this;
    }

    /**
     * Turned into text now; later changes to the JSONObject are not sent. A null body throws
     * NullPointerException.
     */
    public RequestBuilder body(JSONObject body) {
        this.body = body.toString();
        return this;
    }

    public RequestBuilder header(String name, String value) {
        // Insertion order is kept; the same name again replaces the earlier value. Null values are
        // kept here but skipped when sent.
        headers.put(name, value);
        return this;
    }

    public RequestBuilder callback(RequestCallback callback) {
        this.callback = callback;
        return this;
    }

    public RequestBuilder build() {
        // Returns this same builder, so setters called after build still change the request.
        return this;
    }
}
