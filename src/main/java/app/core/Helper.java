package app.core;

/**
 * Shared helpers.
 */
public final class Helper {

    private Helper() {
    }

    /**
     * Hidden-string decoder (no key). Nothing is decoded here: the input comes back unchanged.
     */
    public static String decode(String input) {
        return input;
    }

    /**
     * Hidden-string decoder with a key pair. Nothing is decoded here: the input comes back
     * unchanged.
     */
    public static String decode(String input, DecodeParams params) {
        return input;
    }

    /**
     * The same decoder as decode(String, DecodeParams).
     */
    public static String decrypt(String input, DecodeParams params) {
        return decode(input, params);
    }
}
