/*
 * Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms.ads): why an ad request
 * failed, one of AdRequest's error codes with a message.
 */
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
