/*
 * Collects the callbacks of every ad adapter under test into list, in arrival order. It also keeps
 * the last loaded view or native ad, so a test can click or drive it. mopub builds MoPub request
 * params from a JSON string, passing null as the second argument.
 */
package com.appodeal.ads;

import android.view.View;

import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;
import com.appodeal.ads.unified.UnifiedMrecCallback;
import com.appodeal.ads.unified.UnifiedNativeAd;
import com.appodeal.ads.unified.UnifiedNativeCallback;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.appodeal.ads.unified.UnifiedVideoCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The host's callback for every ad type: keeps each event as a few words, printed when named. */
public class Events implements UnifiedBannerCallback, UnifiedMrecCallback, UnifiedInterstitialCallback,
        UnifiedVideoCallback, UnifiedRewardedCallback, UnifiedNativeCallback {
    /**
     * Tests compare this list with the exact expected sequence, for example "loaded 320x50"
     * followed by "clicked".
     */
    public final List<String> list = new ArrayList<>();
    /**
     * Each view load overwrites this field, so it holds the latest loaded banner or MREC view.
     */
    public View view;
    public UnifiedNativeAd nativeAd;
    private final String name;

    public static MopubNetwork.RequestParams mopub(String json) throws Exception {
        return new MopubNetwork.RequestParams(new JSONObject(json), null);
    }

    public Events(String name) {
        this.name = name;
    }

    private void add(String event) {
        list.add(event);
        // A null name keeps a test silent; events are still recorded.
        if (name != null) {
            System.out.println(name + ": " + event);
        }
    }

    public void onAdLoaded(View view, int width, int height) {
        this.view = view;
        add("loaded " + width + "x" + height);
    }

    public void onAdLoaded(View view) {
        this.view = view;
        add("loaded");
    }

    public void onAdLoaded(UnifiedNativeAd ad) {
        nativeAd = ad;
        add("loaded " + ad);
    }

    public void onAdLoaded() {
        add("loaded");
    }

    /**
     * The error is joined by string concatenation, so a null error is recorded as "failed null".
     */
    public void onAdLoadFailed(LoadingError error) {
        add("failed " + error);
    }

    public void printError(String message, int code) {
        add("error " + code + " " + message);
    }

    public void onAdExpired() {
        add("expired");
    }

    public void onAdClicked() {
        add("clicked");
    }

    public void onAdShown() {
        add("shown");
    }

    public void onAdShowFailed() {
        add("show failed");
    }

    public void onAdFinished() {
        add("finished");
    }

    public void onAdClosed() {
        add("closed");
    }
}
