package com.taltelin.mobile.weeklyads.repository

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.weeklyads.WeeklyAdFlyerPreferences
import com.taltelin.mobile.weeklyads.WeeklyAdPreferences
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONException

/**
 * The flyers kept in the weekly ad preferences: their items and when they were saved.
 */
class WeeklyAdFlyerSharedPreferencesRepository @Inject constructor(
    private val taltelinContext: TaltelinContext
) {
    private val preferences get() = WeeklyAdPreferences.preferences(taltelinContext)

    /** The items kept for the flyer, or null when none are (or they can't be read). */
    fun findItemsByFlyerIdAndAccessToken(flyerId: Int, accessToken: String): JSONArray? {
        val json = preferences.getString(WeeklyAdFlyerPreferences.itemsKey(flyerId, accessToken), null) ?: return null
        return try {
            JSONArray(json)
        } catch (e: JSONException) {
            null
        }
    }

    /** Milliseconds of the flyer's last save; 0 when it was never saved. */
    fun getLastUpdateTime(flyerId: Int, accessToken: String): Long =
        preferences.getLong(WeeklyAdFlyerPreferences.timeKey(flyerId, accessToken), 0L)

    fun save(flyerId: Int, accessToken: String, items: JSONArray) {
        preferences.edit()
            .putString(WeeklyAdFlyerPreferences.itemsKey(flyerId, accessToken), items.toString())
            .putLong(WeeklyAdFlyerPreferences.timeKey(flyerId, accessToken), System.currentTimeMillis())
            .apply()
    }
}
