/*
 * Stand-in for the MoPub SDK's MoPubAdRenderer (com.mopub.nativeads): makes and fills the view of
 * the native ads it supports.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface MoPubAdRenderer {
    View createAdView(Context context, ViewGroup parent);

    void renderAdView(View view, BaseNativeAd ad);

    boolean supports(BaseNativeAd nativeAd);
}
