package com.taltelin.mobile.weeklyads

import android.content.Context
import android.content.SharedPreferences
import com.taltelin.mobile.context.TaltelinContext

/**
 * When the weekly ads were last fetched from the network, for the circulars cache.
 */
object WeeklyAdPreferences {
    private const val PREFERENCES_NAME = "weekly_ads"
    private const val KEY_CACHE_TIME = "weeklyAdsCacheTime"

    internal fun preferences(taltelinContext: TaltelinContext): SharedPreferences =
        taltelinContext.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** Milliseconds of the last network fetch; 0 when there was none. */
    @JvmStatic
    fun getWeeklyAdsCacheTime(taltelinContext: TaltelinContext): Long =
        preferences(taltelinContext).getLong(KEY_CACHE_TIME, 0L)

    @JvmStatic
    fun setWeeklyAdsCacheTime(taltelinContext: TaltelinContext, time: Long) {
        preferences(taltelinContext).edit().putLong(KEY_CACHE_TIME, time).apply()
    }
}
