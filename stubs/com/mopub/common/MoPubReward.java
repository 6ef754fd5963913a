/*
 * Stand-in for the MoPub SDK's MoPubReward (com.mopub.common): what a finished rewarded video
 * earns; the adapters pass on none of its details.
 */
package com.mopub.common;

public final class MoPubReward {
}
