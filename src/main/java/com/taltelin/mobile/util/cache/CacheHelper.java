package com.taltelin.mobile.util.cache;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Keeps when a cache was last filled, under a key of the app's default shared preferences (so
 * removing the key through the preferences manager resets it).
 */
public final class CacheHelper {

    private CacheHelper() {
    }

    /**
     * @return when the cache with the key was last filled, in milliseconds since the epoch; 0 when
     * it never was.
     */
    public static long getCacheTimestamp(TaltelinContext context, String key) {
        return preferences(context).getLong(key, 0L);
    }

    /**
     * Records now as the time the cache with the key was filled.
     */
    public static void setCacheTimestamp(TaltelinContext context, String key) {
        preferences(context).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    private static android.content.SharedPreferences preferences(TaltelinContext context) {
        Context appContext = context.getApplicationContext();
        return appContext.getSharedPreferences(appContext.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }
}
