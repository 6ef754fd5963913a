/*
 * Stand-in for the MoPub SDK's native RequestParameters (com.mopub.nativeads): a request's
 * targeting. The placeholder is served whatever the targeting, so nothing is kept.
 */
package com.mopub.nativeads;

import android.location.Location;

public class RequestParameters {

    private RequestParameters() {
    }

    public static final class Builder {

        public Builder keywords(String keywords) {
            return this;
        }

        public Builder location(Location location) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
