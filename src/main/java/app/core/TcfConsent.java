package app.core;

/**
 * An IAB TCF (GDPR) consent record.
 */
public class TcfConsent implements ConsentItem {
}
