/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.Native): only the native ad kinds.
 */
package com.appodeal.ads;

public class Native {

    public enum NativeAdType {
        Auto, NoVideo, Video
    }
}
