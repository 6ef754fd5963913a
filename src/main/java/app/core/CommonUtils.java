package app.core;

/**
 * Shared utilities of the app.core code.
 */
public class CommonUtils {
    /** Hidden strings stay hidden: the input is handed back unchanged. */
    public static String decode(String s) {
        return s;
    }
}
