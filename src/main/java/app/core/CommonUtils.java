package app.core;

/**
 * Shared utilities.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Hidden-string decoder (no key): Helper's, which hands the input back unchanged.
     */
    public static String decode(String input) {
        return Helper.decode(input);
    }

    /**
     * Hidden-string decoder with a key pair: Helper's, which hands the input back unchanged.
     */
    public static String decrypt(String input, DecryptionKey key) {
        return Helper.decrypt(input, key);
    }
}
