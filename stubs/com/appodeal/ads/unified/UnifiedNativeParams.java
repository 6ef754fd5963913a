/*
 * Stand-in for Appodeal's core API (com.appodeal.ads.unified): the native placement's parameters,
 * the kind of native ad the app asked for.
 */
package com.appodeal.ads.unified;

import com.appodeal.ads.Native;

public class UnifiedNativeParams {

    private final Native.NativeAdType nativeAdType;

    public UnifiedNativeParams(Native.NativeAdType nativeAdType) {
        this.nativeAdType = nativeAdType;
    }

    public Native.NativeAdType getNativeAdType() {
        return nativeAdType;
    }
}
