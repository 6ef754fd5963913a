/*
 * Stand-in for the MoPub SDK's PersonalInfoManager (com.mopub.common.privacy): the user's GDPR
 * consent. The dialog must be shown where GDPR applies and the user has not answered yet.
 */
package com.mopub.common.privacy;

public class PersonalInfoManager {

    private boolean gdprApplies;
    private Boolean consent;

    /** The host's setting: GDPR applies to this user. */
    public void forceGdprApplies() {
        gdprApplies = true;
    }

    public boolean shouldShowConsentDialog() {
        return gdprApplies && consent == null;
    }

    public void grantConsent() {
        consent = true;
    }

    public void revokeConsent() {
        consent = false;
    }
}
