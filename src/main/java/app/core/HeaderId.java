package app.core;

/**
 * Zip header signatures.
 */
public enum HeaderId {

    AES_EXTRA_DATA_RECORD(0x9901);

    private final long value;

    HeaderId(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
