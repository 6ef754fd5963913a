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

    // No key ships with this build, and nothing here makes one: detectKey fails.
    private static String key;
    private static volatile boolean prepared;

    public static void prepare() {
        prepared = true;
    }

    /**
     * The key check: it fails unless prepare() ran and a key was found.
     */
    public static void detectKey() throws Exception {
        if (!prepared) {
            throw new IllegalStateException("not prepared");
        }
        if (key == null) {
            throw new SecurityException("no key");
        }
    }

    /** Cancels every task still pending for the request. */
    public static void cancel(Request request) {
        for (BackgroundTask<?, ?, ?> task : request.tasks) {
            task.cancel(true);
            request.tasks.remove(task);
        }
    }
}
