/*
 * Reads and writes the switch for sound and vibration on scan, kept in one private
 * SharedPreferences file of the application context.
 */
package com.taltelin.mobile.user.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * The user's app settings, kept in SharedPreferences.
 */
public final class AppSettingsUtil {

    /**
     * These names are stored on the device; renaming either one loses the saved choice.
     */
    private static final String PREFERENCES_NAME = "app_settings";
    private static final String KEY_SOUND_VIBRATE_ON_SCAN = "sound_vibrate_on_scan";

    private AppSettingsUtil() {
    }

    private static SharedPreferences preferences(TaltelinContext taltelinContext) {
        // Uses the application context, so every caller gets the same file.
        return taltelinContext.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return whether a scan beeps and vibrates; on until the user turns it off
     */
    public static boolean getPreferenceSoundVibrateOnScan(TaltelinContext taltelinContext) {
        // A key that was never written gives true.
        return preferences(taltelinContext).getBoolean(KEY_SOUND_VIBRATE_ON_SCAN, true);
    }

    public static void setPreferenceSoundVibrateOnScan(TaltelinContext taltelinContext, boolean enabled) {
        // apply writes in the background, and a get that follows already sees the new value.
        preferences(taltelinContext).edit().putBoolean(KEY_SOUND_VIBRATE_ON_SCAN, enabled).apply();
    }
}
