package com.taltelin.mobile.weeklyads

import com.taltelin.mobile.context.TaltelinContext

/**
 * Where the flyers fetched for the weekly ad are kept, one entry (its items as JSON, and the
 * time it was saved) per flyer id and access token.
 */
object WeeklyAdFlyerPreferences {

    internal fun itemsKey(flyerId: Int, accessToken: String) = "flyer_${flyerId}_$accessToken"

    internal fun timeKey(flyerId: Int, accessToken: String) = "${itemsKey(flyerId, accessToken)}_time"

    /** Removes the flyer kept for [flyerId] and [accessToken], if any. */
    @JvmStatic
    fun deleteFlyer(taltelinContext: TaltelinContext, flyerId: Int, accessToken: String) {
        WeeklyAdPreferences.preferences(taltelinContext).edit()
            .remove(itemsKey(flyerId, accessToken))
            .remove(timeKey(flyerId, accessToken))
            .apply()
    }
}
