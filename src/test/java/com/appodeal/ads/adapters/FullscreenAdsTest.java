/*
 * Drives the full-screen adapters against one silent Events and asserts the exact event list each
 * scenario produces. Between show and click, play also records how many screen-off receivers are
 * registered, so the list shows whether the ad subscribed after showing. The consent case forces
 * GDPR to apply and checks that showing waits for the dialog's positive button.
 */
package com.appodeal.ads.adapters;

import static com.appodeal.ads.Events.mopub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.appodeal.ads.Events;
import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.adapters.mopub.interstitial.MopubInterstitial;
import com.appodeal.ads.adapters.mopub.rewarded_video.MopubRewarded;
import com.appodeal.ads.adapters.mopub.video.MopubVideo;
import com.appodeal.ads.unified.UnifiedFullscreenAd;
import com.appodeal.ads.unified.UnifiedInterstitialParams;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.appodeal.ads.unified.UnifiedVideoParams;
import com.appodeal.ads.utils.app.AppState;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubRewardedVideos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import adservice.PlaceholderAd;

/** Interstitial, video and rewarded adapters: load, show, click, dismiss. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenAdsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The ads and play's own "receivers" entries share this object, so both kinds of entry land in
     * one ordered list.
     */
    private final Events events = new Events(null);

    /** Loads and shows the ad, tells of the app's state change, clicks and dismisses it. */
    private <P, C> void play(UnifiedFullscreenAd<P, C, MopubNetwork.RequestParams> ad, P adParams, C callback, String json) throws Exception {
        ad.load(activity, adParams, mopub(json), callback);
        ShadowLooper.idleMainLooper();
        ad.show(activity, callback);
        ad.onAppStateChanged(activity, AppState.Paused, callback, true);
        // Counts the receivers registered on the application for ACTION_SCREEN_OFF after show;
        // every passing scenario expects 1 here.
        events.list.add("receivers " + shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());
        // The newest dialog is the shown ad: clicking its content's first child gives clicked, and
        // dismissing it gives closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        // Delivers the callbacks posted by the click and dismiss before onDestroy.
        ShadowLooper.idleMainLooper();
        ad.onDestroy();
    }

    @Test
    public void interstitialAndVideoShowOnlyWhenReadyAndSubscribeAfterAShow() throws Exception {
        // Showing before any load reports "show failed" for both adapters; these are the first two
        // expected entries.
        new MopubInterstitial().show(activity, events);
        new MopubVideo().show(activity, events);
        play(new MopubInterstitial(), new UnifiedInterstitialParams(), events, "{mopub_key:i}");
        play(new MopubVideo(), new UnifiedVideoParams(), events, "{mopub_key:v}");
        // The video adds "finished" between "clicked" and "closed"; the interstitial goes straight
        // from "clicked" to "closed".
        assertEquals(List.of("show failed", "show failed",
                "loaded", "shown", "receivers 1", "clicked", "closed",
                "loaded", "shown", "receivers 1", "clicked", "finished", "closed"), events.list);
    }

    @Test
    public void consentDialogComesFirstWhenRequired() throws Exception {
        // Makes GDPR apply. Show then records nothing until the dialog's positive button is
        // pressed; after that the ad is shown and no further consent dialog is needed.
        MoPub.getPersonalInformationManager().forceGdprApplies();
        MopubInterstitial ad = new MopubInterstitial();
        ad.load(activity, new UnifiedInterstitialParams(), mopub("{mopub_key:c}"), events);
        ShadowLooper.idleMainLooper();
        ad.show(activity, events);
        assertEquals(List.of("loaded"), events.list);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("loaded", "shown"), events.list);
        assertFalse(MopubNetwork.shouldShowConsentDialog());
    }

    @Test
    public void rewardedPlaysByTypeAndHoldsOneListenerPerAdUnit() throws Exception {
        UnifiedRewardedParams rp = new UnifiedRewardedParams();
        MopubRewarded video = new MopubRewarded();
        // The first load of unit r is accepted. A second load of r fails with InternalError, and
        // the type banner fails with IncorrectAdunit. Both failures arrive before the first load's
        // "loaded", which waits for the looper.
        video.load(activity, rp, mopub("{mopub_key:r,type:rewarded}"), events);
        new MopubRewarded().load(activity, rp, mopub("{mopub_key:r,type:rewarded}"), events);
        new MopubRewarded().load(activity, rp, mopub("{mopub_key:x,type:banner}"), events);
        ShadowLooper.idleMainLooper();
        video.show(activity, events);
        // Advancing the clock by the video length lets the rewarded video play out, giving
        // "finished" and "closed" without a click.
        ShadowLooper.idleMainLooper(MoPubRewardedVideos.VIDEO_MS, TimeUnit.MILLISECONDS);
        // After the first ad finishes, loading unit r again succeeds; this gives the lone "loaded"
        // before play's interstitial-type run.
        new MopubRewarded().load(activity, rp, mopub("{mopub_key:r,type:rewarded}"), events);
        play(new MopubRewarded(), rp, events, "{mopub_key:r2,type:interstitial}");
        assertEquals(List.of("failed InternalError", "failed IncorrectAdunit", "loaded", "shown", "finished", "closed",
                "loaded", "loaded", "shown", "receivers 1", "clicked", "finished", "closed"), events.list);
    }

    @Test
    public void anExpiredAdIsNotAFailedLoad() throws Exception {
        // An empty mopub_key goes through printError and then onAdLoadFailed with a null error.
        // The second ad loads, and once the clock passes PlaceholderAd.TTL_MS it reports "expired"
        // rather than a failed load.
        new MopubInterstitial().load(activity, new UnifiedInterstitialParams(), mopub("{mopub_key:''}"), events);
        new MopubInterstitial().load(activity, new UnifiedInterstitialParams(), mopub("{mopub_key:e}"), events);
        ShadowLooper.idleMainLooper(PlaceholderAd.TTL_MS, TimeUnit.MILLISECONDS);
        assertEquals(List.of("error 1 Unable to load an ad: no ad unit id.", "failed null", "loaded", "expired"), events.list);
    }
}
