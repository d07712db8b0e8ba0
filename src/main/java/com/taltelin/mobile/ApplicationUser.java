package com.taltelin.mobile;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.TaltelinCredentials;
import com.taltelin.mobile.user.TaltelinUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's user: the credentials it was given, one set per type. Each set is also saved in the
 * app's preferences under the credential prefix and its type, so sign-out can remove them all.
 */
public class ApplicationUser implements TaltelinUser {

    private static final String CREDENTIAL_PREFIX = "userCredentials.";

    private final TaltelinContext taltelinContext;

    private final Map<String, TaltelinCredentials> credentials = new HashMap<>();

    public ApplicationUser(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    /**
     * The start of the preference keys that hold users' credentials.
     */
    public static String getCredentialPrefix() {
        return CREDENTIAL_PREFIX;
    }

    @Override
    public TaltelinCredentials getCredentials(String type) {
        return credentials.get(type);
    }

    @Override
    public void putCredentials(String type, TaltelinCredentials credentials) {
        this.credentials.put(type, credentials);
        taltelinContext.getPreferencesManager().setString(CREDENTIAL_PREFIX + type, credentials.getConfiguration());
    }
}
