/*
 * Requests a MoPub native ad and exposes a static result as a UnifiedNativeAd. load cancels video
 * requests, and otherwise builds a MoPubNative with a listener from createListener and a
 * pass-through renderer, then requests it with any keywords and location. On success,
 * createMoPubAdsAdapter wraps a StaticNativeAd and hooks its click event to the callback; any
 * other ad kind becomes an InternalError. The wrapper forwards clicks, impressions and destroy to
 * the MoPub ad and builds a privacy icon that opens the ad's privacy URL.
 */
package com.appodeal.ads.adapters.mopub.native_ad;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.Native;
import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.unified.UnifiedAdUtils;
import com.appodeal.ads.unified.UnifiedNative;
import com.appodeal.ads.unified.UnifiedNativeAd;
import com.appodeal.ads.unified.UnifiedNativeCallback;
import com.appodeal.ads.unified.UnifiedNativeParams;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.StaticNativeAd;

public class MopubNative extends UnifiedNative<MopubNetwork.RequestParams> {
    /**
     * Nothing is held at this level; each loaded ad is released through its wrapper's onDestroy.
     */
    @Override
    public void onDestroy() {
    }

    /**
     * An "empty" MoPub ad renderer that does nothing when rendering ad views (handling is performed
     * "in-house").
     */
    private final MoPubAdRenderer moPubAdRenderer = new MoPubAdRenderer() {
        @NonNull
        @Override
        public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
            return parent;
        }

        @Override
        public void renderAdView(@NonNull View view, @NonNull BaseNativeAd ad) {
        }

        @Override
        public boolean supports(@NonNull BaseNativeAd nativeAd) {
            return true;
        }
    };

    /**
     * Wraps a MoPub {@link StaticNativeAd} as a {@link UnifiedNativeAd}.
     */
    private static class MoPubAdsAdapter extends UnifiedNativeAd {
        /**
         * Kept so that clicks, impressions, destroy and the privacy URL can be delegated to MoPub.
         */
        private final StaticNativeAd mStaticNativeAd;

        MoPubAdsAdapter(StaticNativeAd staticNativeAd, String imageUrl, String iconUrl, Float starRating) {
            // Title, text and call to action are read straight from the static ad, while image,
            // icon and rating arrive already resolved by createMoPubAdsAdapter.
            super(staticNativeAd.getTitle(), staticNativeAd.getText(), staticNativeAd.getCallToAction(), imageUrl, iconUrl, starRating);
            mStaticNativeAd = staticNativeAd;
        }

        @Nullable
        @Override
        public View obtainProviderView(@NonNull final Context context) {
            // The icon keeps its aspect ratio, and tapping it opens the ad's privacy click-through
            // URL.
            ImageView daaImage = UnifiedAdUtils.getDAAImage(context);
            daaImage.setAdjustViewBounds(true);
            daaImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            daaImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is read at click time, not when the view is built.
                    UnifiedAdUtils.openBrowser(context, mStaticNativeAd.getPrivacyInformationIconClickThroughUrl(), null);
                }
            });
            return daaImage;
        }

        @Override
        public void onAdClick(@Nullable View view) {
            super.onAdClick(view);
            // With a null view only the base handling runs and MoPub records no click.
            if (view != null) {
                mStaticNativeAd.handleClick(view);
            }
        }

        @Override
        public void onAdImpression(@Nullable View view) {
            super.onAdImpression(view);
            // With a null view only the base handling runs and MoPub records no impression.
            if (view != null) {
                mStaticNativeAd.recordImpression(view);
            }
        }

        @Override
        public void onDestroy() {
            // The MoPub ad is released before the base class cleans up.
            mStaticNativeAd.destroy();
            super.onDestroy();
        }
    }

    @Nullable
    private MoPubAdsAdapter createMoPubAdsAdapter(NativeAd nativeAd, BaseNativeAd.NativeEventListener nativeEventListener) {
        BaseNativeAd baseNativeAd = nativeAd.getBaseNativeAd();
        MoPubAdsAdapter adapter = null;
        // Only StaticNativeAd is supported; any other kind yields null, which the listener reports
        // as InternalError.
        if (baseNativeAd instanceof StaticNativeAd) {
            StaticNativeAd staticNativeAd = (StaticNativeAd) baseNativeAd;
            String imageUrl = staticNativeAd.getMainImageUrl();
            String iconUrl = staticNativeAd.getIconImageUrl();
            Double rating = staticNativeAd.getStarRating();
            Float starRating = null;
            // A zero rating counts as absent: getStarRating 0.0 gives a null starRating, while 4.5
            // gives 4.5f.
            if (rating != null && rating != 0.0d) {
                starRating = rating.floatValue();
            }
            // Attached before the wrapper is returned, so clicks MoPub reports reach the callback.
            baseNativeAd.setNativeEventListener(nativeEventListener);
            adapter = new MoPubAdsAdapter(staticNativeAd, imageUrl, iconUrl, starRating);
        }
        return adapter;
    }

    @NonNull
    private RequestParameters getTargetingParameters(@NonNull MopubNetwork.RequestParams requestParams) {
        // The builder receives only the targeting values that are present; with both null, the
        // parameters are empty.
        RequestParameters.Builder builder = new RequestParameters.Builder();
        String keywords = requestParams.mopubTargetKeywords;
        if (keywords != null) {
            builder.keywords(keywords);
        }
        Location location = requestParams.mopubTargetLocation;
        if (location != null) {
            builder.location(location);
        }
        return builder.build();
    }

    @VisibleForTesting
    MoPubNative.MoPubNativeNetworkListener createListener(@NonNull final UnifiedNativeCallback callback) {
        return new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                // A null error code skips printing, but the failure is still reported.
                if (errorCode != null) {
                    callback.printError(errorCode.toString(), errorCode.getIntCode());
                }
                callback.onAdLoadFailed(null);
            }

            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                MoPubAdsAdapter nativeAdWrapper = createMoPubAdsAdapter(nativeAd,
                        new BaseNativeAd.NativeEventListener() {
                            @Override
                            public void onAdImpressed() {
                            }

                            @Override
                            public void onAdClicked() {
                                callback.onAdClicked();
                            }
                        });

                if (nativeAdWrapper != null) {
                    callback.onAdLoaded(nativeAdWrapper);
                } else {
                    callback.onAdLoadFailed(LoadingError.InternalError);
                }
            }
        };
    }

    @Override
    public void load(@NonNull Activity activity, @NonNull UnifiedNativeParams params, @NonNull MopubNetwork.RequestParams requestParams, @NonNull UnifiedNativeCallback callback) throws Exception {
        // Video native requests are canceled before any MoPub object is created.
        if (params.getNativeAdType() == Native.NativeAdType.Video) {
            callback.onAdLoadFailed(LoadingError.Canceled);
            return;
        }
        // A new MoPubNative is made per load, with a listener bound to this load's callback.
        MoPubNative moPubNative = new MoPubNative(activity, requestParams.mopubKey, createListener(callback));
        // Because the renderer's supports returns true, it accepts any ad kind MoPub returns.
        moPubNative.registerAdRenderer(moPubAdRenderer);
        moPubNative.makeRequest(getTargetingParameters(requestParams));
    }
}
