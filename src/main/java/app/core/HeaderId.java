package app.core;

/**
 * Zip header signatures.
 */
public enum HeaderId {

    // 0x9901
    AES_EXTRA_DATA_RECORD
}
