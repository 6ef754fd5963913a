/*
 * Stand-in for the MoPub SDK's MoPubErrorCode (com.mopub.mobileads): the errors the stand-in
 * ads report.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID(1, "Unable to load an ad: no ad unit id."),
    EXPIRED(2, "Ad expired since it was not shown within 4 hours.");

    private final int intCode;
    private final String message;

    MoPubErrorCode(int intCode, String message) {
        this.intCode = intCode;
        this.message = message;
    }

    public int getIntCode() {
        return intCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
