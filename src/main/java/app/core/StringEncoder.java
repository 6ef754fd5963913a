/*
 * One shared, stateless instance that turns strings into their UTF-8 bytes; a null text throws
 * NullPointerException.
 */
package app.core;

import java.nio.charset.StandardCharsets;

/**
 * Shared encoder of strings to their UTF-8 bytes.
 */
public final class StringEncoder {
    private static final StringEncoder INSTANCE = new StringEncoder();

    private StringEncoder() {
    }

    public static StringEncoder getInstance() {
        return INSTANCE;
    }

    public byte[] encodeUtf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
