/*
 * Checks the banner and MREC adapters in two ways: through the event list of a silent Events, and
 * through receivers(), which shows whether a shown ad is listening for screen-off.
 */
package com.appodeal.ads.adapters;

import static com.appodeal.ads.Events.mopub;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.appodeal.ads.Events;
import com.appodeal.ads.adapters.admob.AdmobNetwork;
import com.appodeal.ads.adapters.admob.mrec.AdmobMrec;
import com.appodeal.ads.adapters.mopub.banner.MopubBanner;
import com.appodeal.ads.adapters.mopub.mrec.MopubMrec;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.appodeal.ads.unified.UnifiedMrecParams;
import com.appodeal.ads.utils.app.AppState;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Banner and MREC adapters on the default 320dp-wide screen. */
@RunWith(RobolectricTestRunner.class)
public class ViewAdsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Events events = new Events(null);

    /**
     * Number of receivers the application holds for ACTION_SCREEN_OFF; 0 means no ad is
     * subscribed.
     */
    private static int receivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size();
    }

    @Test
    public void bannerLoads320x50AndRefusesSizesThatDoNotFitOrAreUnknown() throws Exception {
        // With no size given, the banner is 320x50. A 728x90 banner is wider than the 320dp
        // screen, and 300x50 is refused as well. Both fail with IncorrectAdunit ahead of the
        // "loaded" that waits for the looper.
        new MopubBanner().load(activity, new UnifiedBannerParams(), mopub("{mopub_key:b}"), events);
        new MopubBanner().load(activity, new UnifiedBannerParams(), mopub("{mopub_key:b,width:728,height:90}"), events);
        new MopubBanner().load(activity, new UnifiedBannerParams(), mopub("{mopub_key:b,width:300,height:50}"), events);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("failed IncorrectAdunit", "failed IncorrectAdunit", "loaded 320x50"), events.list);
    }

    @Test
    public void bannerReceiverFollowsShowHideResumeAndPause() throws Exception {
        MopubBanner banner = new MopubBanner();
        banner.load(activity, new UnifiedBannerParams(), mopub("{mopub_key:b}"), events);
        ShadowLooper.idleMainLooper();
        // The receiver is registered on show or resume and removed on hide or pause.
        banner.onShow();
        assertEquals(1, receivers());
        banner.onHide();
        assertEquals(0, receivers());
        banner.onAppStateChanged(activity, AppState.Resumed, events, false);
        assertEquals(1, receivers());
        banner.onAppStateChanged(activity, AppState.Paused, events, false);
        assertEquals(0, receivers());
        // Destroying a shown banner and hiding it afterwards leaves no receiver registered.
        banner.onShow();
        banner.onDestroy();
        banner.onHide();
        assertEquals(0, receivers());
    }

    @Test
    public void mrecOfMopubAndAdmobLoadAndReportClicks() throws Exception {
        MopubMrec mopub = new MopubMrec();
        mopub.load(activity, new UnifiedMrecParams(), mopub("{mopub_key:m}"), events);
        // Idling delivers "loaded", and then the first child of the stored ViewGroup takes the
        // click that becomes "clicked".
        ShadowLooper.idleMainLooper();
        ((ViewGroup) events.view).getChildAt(0).performClick();
        // Showing the MoPub MREC registers one receiver; onDestroy followed by onHide drops it, as
        // the final count of 0 confirms.
        mopub.onShow();
        assertEquals(1, receivers());
        mopub.onDestroy();
        mopub.onHide();

        AdmobMrec admob = new AdmobMrec();
        admob.load(activity, new UnifiedMrecParams(), new AdmobNetwork.RequestParams("a", new AdRequest.Builder().build()), events);
        ShadowLooper.idleMainLooper();
        ((ViewGroup) events.view).getChildAt(0).performClick();
        admob.onDestroy();
        // Reusing the destroyed AdmobMrec with an empty ad unit id gives printError code 1, then
        // IncorrectAdunit.
        admob.load(activity, new UnifiedMrecParams(), new AdmobNetwork.RequestParams("", new AdRequest.Builder().build()), events);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded", "clicked", "loaded", "clicked", "error 1 Missing ad unit ID.", "failed IncorrectAdunit"), events.list);
        assertEquals(0, receivers());
    }
}
