/*
 * Connects the ad adapters to MoPub's static APIs and keeps class-wide state in two static maps.
 * RequestParams turns a server ad-unit JSON object into MoPub's key, keywords and location. A
 * screen-state receiver is registered per shown ad and recorded in subscriptions, so unsubscribing
 * can unregister it from the same context. MoPub accepts a single rewarded listener, so
 * subscribeRewardedListener installs DISPATCHER and files each adapter's listener under its
 * ad-unit id, and DISPATCHER forwards every event by id. The consent dialog writes the user's
 * choice to MoPub's PersonalInfoManager.
 */
package com.appodeal.ads.adapters.mopub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * MoPub glue for the adapters: request parameters from the ad unit, the screen-state receiver an
 * ad needs while shown, the consent dialog, and the rewarded listener per ad-unit id.
 */
public class MopubNetwork {

    /**
     * Called from the dialog's dismiss listener, so it fires after either button and after any
     * other dismissal.
     */
    public interface ConsentListener {
        void onConsentDialogClosed();
    }

    public static final class RequestParams {
        /** The ad unit as the server sent it; the adapters read width, height and type. */
        @NonNull
        public final JSONObject jsonData;
        public final String mopubKey;
        @Nullable
        public final String mopubTargetKeywords;
        @Nullable
        public final Location mopubTargetLocation;

        /** location: the device's, when the app may use it. */
        public RequestParams(@NonNull JSONObject jsonData, @Nullable Location location) {
            this.jsonData = jsonData;
            // optString gives "" rather than null when the key is absent.
            mopubKey = jsonData.optString("mopub_key");
            String keywords = jsonData.optString("keywords");
            // An absent or empty keywords entry ends up null, never "".
            mopubTargetKeywords = keywords.isEmpty() ? null : keywords;
            mopubTargetLocation = location;
        }
    }

    /**
     * Pairs the receiver with the context it was registered on, since it must be unregistered
     * through that same context.
     */
    private static final class Subscription {
        final Context context;
        final BroadcastReceiver receiver;

        Subscription(Context context, BroadcastReceiver receiver) {
            this.context = context;
            this.receiver = receiver;
        }
    }

    /**
     * One entry per subscribed ad, kept until unsubscribeBroadcastReceiver removes it; the entry
     * holds its context for that time.
     */
    private static final Map<MoPubAd, Subscription> subscriptions = new HashMap<>();
    /**
     * Maps each ad-unit id to the adapter's rewarded listener; DISPATCHER looks up every MoPub
     * rewarded event here.
     */
    private static final Map<String, MoPubRewardedVideoListener> rewardedListeners = new HashMap<>();

    /**
     * Registers on context a receiver that pauses the ad while the screen is off and resumes it
     * when the user is back; a second subscribe replaces the first.
     */
    public static void subscribeBroadcastReceiverByContext(@NonNull Context context, @NonNull final MoPubAd ad) {
        // Drops any receiver this ad already has first, so repeated subscribes never leave two
        // receivers registered for one ad.
        unsubscribeBroadcastReceiver(ad);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The filter lets in only SCREEN_OFF and USER_PRESENT: the first hides the ad, the
                // second makes it visible again.
                ad.setAdVisibility(Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) ? View.GONE : View.VISIBLE);
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
        subscriptions.put(ad, new Subscription(context, receiver));
    }

    /** A null ad or one not subscribed is left as it is. */
    public static void unsubscribeBroadcastReceiver(@Nullable MoPubAd ad) {
        // remove finds and drops the entry in one step, so unsubscribing the same ad twice
        // unregisters the receiver only once.
        Subscription subscription = ad == null ? null : subscriptions.remove(ad);
        if (subscription != null) {
            subscription.context.unregisterReceiver(subscription.receiver);
        }
    }

    public static boolean shouldShowConsentDialog() {
        return MoPub.getPersonalInformationManager().shouldShowConsentDialog();
    }

    /** Asks for consent; the answer goes to MoPub, and listener hears when the dialog closes. */
    public static void showConsentDialog(@NonNull Activity activity, @NonNull final ConsentListener listener) {
        // Both button handlers record the user's answer on this one manager.
        final PersonalInfoManager manager = MoPub.getPersonalInformationManager();
        new AlertDialog.Builder(activity)
                .setMessage("Allow personalised ads?")
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manager.grantConsent();
                    }
                })
                .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manager.revokeConsent();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onConsentDialogClosed();
                    }
                })
                .show();
    }

    /** False, and nothing changed, when the ad-unit id already has a listener. */
    public static boolean subscribeRewardedListener(@NonNull String adUnitId, @NonNull MoPubRewardedVideoListener listener) {
        // A second listener for an id already taken is refused rather than swapped in; unsubscribe
        // the id first to replace it.
        if (rewardedListeners.containsKey(adUnitId)) {
            return false;
        }
        rewardedListeners.put(adUnitId, listener);
        // The same DISPATCHER object is installed on every successful subscribe; per-id routing
        // lives in rewardedListeners.
        MoPubRewardedVideos.setRewardedVideoListener(DISPATCHER);
        return true;
    }

    public static void unsubscribeRewardedListener(@NonNull String adUnitId) {
        // DISPATCHER stays installed with MoPub; events for this id then find no listener and are
        // dropped.
        rewardedListeners.remove(adUnitId);
    }

    /** MoPub has one rewarded listener; this hands each event to the ad-unit id's own. */
    private static final MoPubRewardedVideoListener DISPATCHER = new MoPubRewardedVideoListener() {
        @Override
        public void onRewardedVideoLoadSuccess(String adUnitId) {
            // Each single-id event is looked up by its id; an id without a listener, for example
            // after unsubscribe, is dropped silently.
            MoPubRewardedVideoListener listener = rewardedListeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoLoadSuccess(adUnitId);
            }
        }

        @Override
        public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            MoPubRewardedVideoListener listener = rewardedListeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoLoadFailure(adUnitId, errorCode);
            }
        }

        @Override
        public void onRewardedVideoStarted(String adUnitId) {
            MoPubRewardedVideoListener listener = rewardedListeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoStarted(adUnitId);
            }
        }

        @Override
        public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
            MoPubRewardedVideoListener listener = rewardedListeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoPlaybackError(adUnitId, errorCode);
            }
        }

        @Override
        public void onRewardedVideoClicked(String adUnitId) {
            MoPubRewardedVideoListener listener = rewardedListeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoClicked(adUnitId);
            }
        }

        @Override
        public void onRewardedVideoClosed(String adUnitId) {
            MoPubRewardedVideoListener listener = rewardedListeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoClosed(adUnitId);
            }
        }

        @Override
        public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
            // Each listener hears the completion once, however many of its ids finished.
            Set<MoPubRewardedVideoListener> listeners = new LinkedHashSet<>();
            // The LinkedHashSet merges a listener found under several ids and keeps the order in
            // which ids first reached it; ids with no listener are skipped.
            for (String adUnitId : adUnitIds) {
                MoPubRewardedVideoListener listener = rewardedListeners.get(adUnitId);
                if (listener != null) {
                    listeners.add(listener);
                }
            }
            for (MoPubRewardedVideoListener listener : listeners) {
                // Each listener receives the full id set and the one reward, including ids that
                // map to other listeners or to none: for ids {a, b} both under L, L gets one call
                // with {a, b}.
                listener.onRewardedVideoCompleted(adUnitIds, reward);
            }
        }
    };
}
