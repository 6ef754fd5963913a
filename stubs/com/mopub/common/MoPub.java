/*
 * Stand-in for the MoPub SDK's MoPub (com.mopub.common): only its personal-info (consent) manager.
 */
package com.mopub.common;

import com.mopub.common.privacy.PersonalInfoManager;

public final class MoPub {

    private static final PersonalInfoManager personalInfoManager = new PersonalInfoManager();

    private MoPub() {
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }
}
