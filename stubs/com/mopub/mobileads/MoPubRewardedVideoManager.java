/*
 * Stand-in for the MoPub SDK's MoPubRewardedVideoManager (com.mopub.mobileads): only its request
 * targeting holder. The placeholder is served whatever the targeting, so nothing is kept.
 */
package com.mopub.mobileads;

import android.location.Location;

public class MoPubRewardedVideoManager {

    public static final class RequestParameters {

        public RequestParameters(String keywords, String userDataKeywords, Location location, String customerId) {
        }
    }
}
