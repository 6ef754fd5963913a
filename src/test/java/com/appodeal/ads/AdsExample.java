/*
 * Runs as a single Robolectric test with no assertions; its printed output is the result. View ads
 * go through viewAd, full-screen ads through fullscreenAd, and the native ad is driven inline.
 * Each ad gets its own named Events, so its callbacks print in order under that name. The main
 * looper is idled after each load so that posted load results arrive before the show step.
 */
package com.appodeal.ads;

import static com.appodeal.ads.Events.mopub;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.appodeal.ads.adapters.admob.AdmobNetwork;
import com.appodeal.ads.adapters.admob.mrec.AdmobMrec;
import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.adapters.mopub.banner.MopubBanner;
import com.appodeal.ads.adapters.mopub.interstitial.MopubInterstitial;
import com.appodeal.ads.adapters.mopub.mrec.MopubMrec;
import com.appodeal.ads.adapters.mopub.native_ad.MopubNative;
import com.appodeal.ads.adapters.mopub.rewarded_video.MopubRewarded;
import com.appodeal.ads.adapters.mopub.video.MopubVideo;
import com.appodeal.ads.services.crash_hunter.CrashHunter;
import com.appodeal.ads.unified.UnifiedAd;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.appodeal.ads.unified.UnifiedFullscreenAd;
import com.appodeal.ads.unified.UnifiedInterstitialParams;
import com.appodeal.ads.unified.UnifiedMrecParams;
import com.appodeal.ads.unified.UnifiedNativeParams;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.appodeal.ads.unified.UnifiedVideoParams;
import com.appodeal.ads.utils.app.AppState;
import com.google.android.gms.ads.AdRequest;
import com.mopub.mobileads.MoPubRewardedVideos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Plays the Appodeal host for each ad adapter, printing every event, then prints a thread
 * snapshot's JSON. Run: mvn -B test -Dtest=AdsExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {
    /**
     * One set-up Activity is shared by every ad in the run and passed to each load, show and
     * state-change call.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Runs one view ad through load, show, pause and resume, a click on its view's first child,
     * hide and destroy. The third type parameter is widened to Object so that network params of
     * any type can be passed.
     */
    @SuppressWarnings("unchecked")
    private <P, C> void viewAd(String name, UnifiedAd<P, C, ?> ad, P params, Object network) throws Exception {
        Events events = new Events(name);
        UnifiedAd<P, C, Object> host = (UnifiedAd<P, C, Object>) ad;
        host.load(activity, params, network, (C) events);
        // Delivers the callbacks posted during load, so events.view is set before the click below.
        ShadowLooper.idleMainLooper();
        host.onShow();
        host.onAppStateChanged(activity, AppState.Paused, (C) events, false);
        host.onAppStateChanged(activity, AppState.Resumed, (C) events, false);
        // Only a successful load stores a view in this fresh Events; after a failed load, view
        // stays null and the click is skipped.
        if (events.view != null) {
            ((ViewGroup) events.view).getChildAt(0).performClick();
        }
        host.onHide();
        host.onDestroy();
        System.out.println(name + ": destroyed");
    }

    /**
     * Same flow for full-screen ads, whose network params are MopubNetwork.RequestParams built
     * from the json. Unlike viewAd, the pause is reported with the final flag set to true.
     */
    @SuppressWarnings("unchecked")
    private <P, C> void fullscreenAd(String name, UnifiedFullscreenAd<P, C, MopubNetwork.RequestParams> ad, P params, String json) throws Exception {
        C events = (C) new Events(name);
        ad.load(activity, params, mopub(json), events);
        ShadowLooper.idleMainLooper();
        ad.show(activity, events);
        ad.onAppStateChanged(activity, AppState.Paused, events, true);
        // When a dialog is showing, its content's first child is clicked and the dialog is
        // dismissed, giving the click and close events; otherwise this step is skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
            dialog.dismiss();
        }
        // Moves the looper clock forward by MoPubRewardedVideos.VIDEO_MS, so a video started by
        // show can reach its end before destroy.
        ShadowLooper.idleMainLooper(MoPubRewardedVideos.VIDEO_MS, TimeUnit.MILLISECONDS);
        ad.onDestroy();
        System.out.println(name + ": destroyed");
    }

    @Test
    public void run() throws Exception {
        // org.json accepts unquoted keys and values, so mopub_key:banner is read as a string.
        viewAd("MoPub banner", new MopubBanner(), new UnifiedBannerParams(), mopub("{mopub_key:banner,width:320,height:50}"));
        viewAd("MoPub MREC", new MopubMrec(), new UnifiedMrecParams(), mopub("{mopub_key:mrec}"));
        viewAd("AdMob MREC", new AdmobMrec(), new UnifiedMrecParams(), new AdmobNetwork.RequestParams("admob-mrec", new AdRequest.Builder().build()));
        fullscreenAd("MoPub interstitial", new MopubInterstitial(), new UnifiedInterstitialParams(), "{mopub_key:inter,keywords:'m_age:30'}");
        fullscreenAd("MoPub video", new MopubVideo(), new UnifiedVideoParams(), "{mopub_key:video}");
        fullscreenAd("MoPub rewarded video", new MopubRewarded(), new UnifiedRewardedParams(), "{mopub_key:rv,type:rewarded}");
        fullscreenAd("MoPub rewarded interstitial", new MopubRewarded(), new UnifiedRewardedParams(), "{mopub_key:ri,type:interstitial}");

        Events nativeEvents = new Events("MoPub native");
        // The native ad has no show step. After load, the UnifiedNativeAd handed to Events gets an
        // impression and a click on a bare View, and is then destroyed.
        new MopubNative().load(activity, new UnifiedNativeParams(Native.NativeAdType.Auto), mopub("{mopub_key:native}"), nativeEvents);
        ShadowLooper.idleMainLooper();
        View adView = new View(activity);
        nativeEvents.nativeAd.onAdImpression(adView);
        nativeEvents.nativeAd.onAdClick(adView);
        nativeEvents.nativeAd.onDestroy();
        System.out.println("MoPub native: destroyed");

        // Snapshot of the test's own thread, printed as JSON indented by two spaces.
        System.out.println("Thread snapshot: " + CrashHunter.snapshot("example", Thread.currentThread()).toString(2));
    }
}
