package app.core;

/**
 * A CCPA (US) consent record; built with no arguments it holds nothing decided yet.
 */
public class CcpaConsent implements ConsentItem {
}
