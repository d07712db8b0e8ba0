package com.taltelin.mobile.user.util;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * The user's app settings, kept in the app preferences.
 */
public final class AppSettingsUtil {

    private static final String PREFERENCE_SOUND_VIBRATE_ON_SCAN = "SOUND_VIBRATE_ON_SCAN";

    private AppSettingsUtil() {
    }

    /**
     * Whether a successful scan vibrates; off until the user turns it on in settings.
     */
    public static boolean getPreferenceSoundVibrateOnScan(TaltelinContext taltelinContext) {
        return taltelinContext.getPreferencesManager().getBoolean(PREFERENCE_SOUND_VIBRATE_ON_SCAN, false);
    }

    public static void setPreferenceSoundVibrateOnScan(TaltelinContext taltelinContext, boolean vibrateOnScan) {
        taltelinContext.getPreferencesManager().setBoolean(PREFERENCE_SOUND_VIBRATE_ON_SCAN, vibrateOnScan);
    }
}
