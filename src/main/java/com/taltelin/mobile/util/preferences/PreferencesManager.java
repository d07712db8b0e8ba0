package com.taltelin.mobile.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltelin.mobile.context.TaltelinContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks into the app's default shared preferences, the file the context's preferences manager
 * reads and writes.
 */
public final class PreferencesManager {

    private PreferencesManager() {
    }

    /**
     * @return the app's default shared preferences.
     */
    private static SharedPreferences getDefaultPreferences(TaltelinContext context) {
        Context appContext = context.getApplicationContext();
        return appContext.getSharedPreferences(appContext.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    /**
     * @return the keys of the stored preferences that contain the text, e.g. every key with a
     * given prefix.
     */
    public static List<String> getKeysContain(TaltelinContext context, String text) {
        List<String> keys = new ArrayList<>();
        for (String key : getDefaultPreferences(context).getAll().keySet()) {
            if (key.contains(text)) {
                keys.add(key);
            }
        }
        return keys;
    }
}
