package app.core;

/**
 * One consent record (TCF or CCPA).
 */
public interface ConsentItem {
}
