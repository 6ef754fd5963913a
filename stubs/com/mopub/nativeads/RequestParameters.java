/*
 * Stand-in for the MoPub SDK's native RequestParameters (com.mopub.nativeads): a request's
 * targeting.
 */
package com.mopub.nativeads;

import android.location.Location;

public class RequestParameters {

    public final String keywords;
    public final Location location;

    private RequestParameters(Builder builder) {
        keywords = builder.keywords;
        location = builder.location;
    }

    public static final class Builder {
        private String keywords;
        private Location location;

        public Builder keywords(String keywords) {
            this.keywords = keywords;
            return this;
        }

        public Builder location(Location location) {
            this.location = location;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
