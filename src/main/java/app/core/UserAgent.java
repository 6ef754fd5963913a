/*
 * Supplies one fixed user-agent string, identical on every call.
 */
package app.core;

public final class UserAgent {

    public static String get() {
        return "okhttp/3.12.12";
    }

}
