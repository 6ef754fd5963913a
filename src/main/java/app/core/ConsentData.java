package app.core;

/**
 * Consent data shared from outside: its type code and the IAB string.
 */
public abstract class ConsentData {
    private final int type;
    private final String iabVendorString;

    protected ConsentData(int type, String iabVendorString) {
        this.type = type;
        this.iabVendorString = iabVendorString;
    }

    public int getType() {
        return type;
    }

    public String getIabVendorString() {
        return iabVendorString;
    }
}
