package app.core;

/**
 * The cache servers' addresses: settings, set by the app (none is written in code).
 */
public class ServerKeys {
    /**
     * Null until the app assigns them; nothing here checks they are set.
     */
    public static String SERVER_ONE;
    public static String SERVER_TWO;
    public static String SERVER_THREE;
}
