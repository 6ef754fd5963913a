/*
 * Checks MopubNative's load path and the listener from createListener, which turns MoPub NativeAd
 * results into Events callbacks. A StaticNativeAd is wrapped as a UnifiedNativeAd, while a bare
 * BaseNativeAd is refused. The wrapper drops a zero star rating and forwards impressions and
 * clicks.
 */
package com.appodeal.ads.adapters.mopub.native_ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.appodeal.ads.Events;
import com.appodeal.ads.Native;
import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.unified.UnifiedNativeParams;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.StaticNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MopubNativeTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Events events = new Events(null);

    @Test
    public void videoIsRefusedAndOnlyStaticAdsAreWrapped() throws Exception {
        MopubNetwork.RequestParams params = Events.mopub("{mopub_key:n}");
        // The Video type fails at once with Canceled, before the looper runs; the Auto load
        // reports its ad once the looper is idled.
        new MopubNative().load(activity, new UnifiedNativeParams(Native.NativeAdType.Video), params, events);
        new MopubNative().load(activity, new UnifiedNativeParams(Native.NativeAdType.Auto), params, events);
        ShadowLooper.idleMainLooper();
        // A NativeAd over an empty BaseNativeAd subclass is not a StaticNativeAd, so the listener
        // reports InternalError.
        new MopubNative().createListener(events).onNativeLoad(new NativeAd(new BaseNativeAd() {
        }));
        // The loaded entry prints the wrapped ad itself, with its rating shown as null.
        assertEquals(List.of("failed Canceled", "loaded Ad | A placeholder ad | Open | null | null | rating null",
                "failed InternalError"), events.list);
    }

    @Test
    public void zeroRatingIsDroppedAndClicksAndImpressionsArePassedOn() {
        final List<String> seen = new ArrayList<>();
        StaticNativeAd ad = new StaticNativeAd() {
            @Override
            public void recordImpression(View view) {
                seen.add("impression");
                super.recordImpression(view);
            }
        };
        MoPubNative.MoPubNativeNetworkListener listener = new MopubNative().createListener(events);
        // A star rating of 0.0 comes out as a null rating; 4.5 is passed on as 4.5f.
        ad.setStarRating(0.0);
        listener.onNativeLoad(new NativeAd(ad));
        assertNull(events.nativeAd.getRating());
        ad.setStarRating(4.5);
        listener.onNativeLoad(new NativeAd(ad));
        assertEquals(4.5f, events.nativeAd.getRating(), 0f);
        View view = new View(activity);
        events.nativeAd.onAdImpression(view);
        events.nativeAd.onAdClick(view);
        // Of the two clicks, only one is recorded, so the list holds two "loaded" entries and a
        // single "clicked"; the impression reaches recordImpression once.
        events.nativeAd.onAdClick(null);
        assertEquals(List.of("impression"), seen);
        assertEquals("clicked", events.list.get(2));
        assertEquals(3, events.list.size());
    }
}
