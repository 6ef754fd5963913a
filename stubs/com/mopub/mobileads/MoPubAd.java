/*
 * Stand-in for the MoPub SDK's MoPubAd (com.mopub.mobileads), the common type of its banner view
 * and interstitial: setAdVisibility pauses (GONE) or resumes (VISIBLE) the ad, as the screen-state
 * receiver does when the screen goes off or the user comes back.
 */
package com.mopub.mobileads;

public interface MoPubAd {

    void setAdVisibility(int visibility);
}
