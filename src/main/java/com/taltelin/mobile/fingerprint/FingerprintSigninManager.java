package com.taltelin.mobile.fingerprint;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Keeps the credentials that fingerprint sign-in uses.
 */
public final class FingerprintSigninManager {

    private static final String PREFERENCE_BASIC_AUTH_CREDENTIALS = "FINGERPRINT_BASIC_AUTH_CREDENTIALS";

    private FingerprintSigninManager() {
    }

    /**
     * Forgets the stored credentials, e.g. once the email they hold is no longer the sign-in name,
     * so fingerprint sign-in asks for the password again.
     */
    public static void clearBasicAuthCredentials(TaltelinContext taltelinContext) {
        taltelinContext.getPreferencesManager().remove(PREFERENCE_BASIC_AUTH_CREDENTIALS);
    }
}
