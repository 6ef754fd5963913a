package app.core;

import okhttp3.internal.Util;

/**
 * Network helpers; IP literal detection is OkHttp's.
 */
public final class NetUtil {

    private NetUtil() {
    }

    /**
     * True when the host looks like an IPv4 or IPv6 literal rather than a DNS name.
     */
    public static boolean isIpAddress(String host) {
        // A text check only: no DNS lookup is made. OkHttp's internal Util is outside its public
        // API.
        return Util.verifyAsIpAddress(host);
    }
}
