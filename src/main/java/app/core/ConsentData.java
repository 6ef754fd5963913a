package app.core;

/**
 * Consent data shared from outside: the IAB string (the type code, 2 for IAB string plus non-IAB
 * ids, is read by nothing here).
 */
public abstract class ConsentData {
    private final String iabVendorString;

    /**
     * type is accepted but not stored.
     */
    protected ConsentData(int type, String iabVendorString) {
        this.iabVendorString = iabVendorString;
    }

    public String getIabVendorString() {
        return iabVendorString;
    }
}
