/*
 * Stand-in for the MoPub SDK's NativeErrorCode (com.mopub.nativeads): the errors the stand-in
 * native request reports.
 */
package com.mopub.nativeads;

public enum NativeErrorCode {
    INVALID_REQUEST_URL(1, "Invalid request: no ad unit id."),
    NATIVE_RENDERER_CONFIGURATION_ERROR(2, "No registered renderer supports the ad.");

    private final int intCode;
    private final String message;

    NativeErrorCode(int intCode, String message) {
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
