package app.core;

import org.json.JSONObject;

/**
 * JSON text helpers.
 */
public final class JsonWriter {

    private JsonWriter() {
    }

    /**
     * Appends the text with JSON string escaping, without the surrounding quotes.
     */
    public static void appendQuoted(StringBuilder sb, String content) {
        // JSONObject.quote wraps the text in double quotes, cut off below: a"b is appended as
        // a\"b.
        String quoted = JSONObject.quote(content);
        sb.append(quoted, 1, quoted.length() - 1);
    }
}
