/*
 * Stand-in for the MoPub SDK's MoPubReward (com.mopub.common): what a finished rewarded video
 * earns.
 */
package com.mopub.common;

public final class MoPubReward {

    public final String label;
    public final int amount;

    public MoPubReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }
}
