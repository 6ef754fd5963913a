/*
 * Callbacks for one rewarded ad instance: opened, shown, clicked, rewarded and closed, plus loaded
 * and load-failed with the load time in milliseconds; both failure callbacks carry ErrorInfo.
 */
package app.core;

public interface RewardedListener {

    void onInstanceOpened(com.ironsource.mediationsdk.v instance);

    void onInstanceClosed(com.ironsource.mediationsdk.v instance);

    void onInstanceShowFailed(ErrorInfo errorInfo, com.ironsource.mediationsdk.v instance);

    void onInstanceClicked(com.ironsource.mediationsdk.v instance);

    void onInstanceLoaded(com.ironsource.mediationsdk.v instance, long loadDurationMs);

    void onInstanceLoadFailed(ErrorInfo errorInfo, com.ironsource.mediationsdk.v instance, long loadDurationMs);

    void onInstanceShown(com.ironsource.mediationsdk.v instance);

    void onInstanceRewarded(com.ironsource.mediationsdk.v instance);
}
