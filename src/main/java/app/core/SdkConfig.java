package app.core;

/**
 * The SDK's settings: the consent service address ("consent.service.url") and its secure token
 * ("consent.secure.token"), read from system properties; none is written in the code.
 */
public final class SdkConfig {
    public static final SdkConfig instance = new SdkConfig();

    private SdkConfig() {}

    public static String getServiceUrl() {
        // Read on each call, never cached; null when the property is unset.
        return System.getProperty("consent.service.url");
    }

    public static String getSecureToken() {
        return System.getProperty("consent.secure.token");
    }
}
