package app.core;

import java.nio.charset.StandardCharsets;

/**
 * Hidden-string decoders for text and bytes. Nothing is decoded here: the input comes back
 * unchanged (bytes as their UTF-8 text).
 */
public final class StringCodec {

    private StringCodec() {
    }

    public static String decodeString(String input, DecodeParams params) {
        return Helper.decode(input, params);
    }

    public static String decodeBytes(byte[] input, String key) {
        // Invalid UTF-8 sequences become the replacement character U+FFFD rather than failing.
        return new String(input, StandardCharsets.UTF_8);
    }
}
