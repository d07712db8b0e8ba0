/*
 * Keeps per-order check-in data in one private SharedPreferences file: the chosen spot is stored
 * under the raw order ID, and an on-my-way flag is stored under a prefixed key. Writes go through
 * the edit extension, which applies them asynchronously.
 */
package com.taltelin.mobile.checkin.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Inject

class CheckInPreferences @Inject constructor(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(CHECKIN_PREFS_KEY, Context.MODE_PRIVATE)

    /**
     * Returns "" when no spot is stored; the elvis operator also covers a null returned by the
     * platform call.
     */
    fun getCheckInSpot(orderID: String): String = prefs.getString(orderID, "") ?: ""

    fun setCheckInSpot(orderID: String, spot: String) {
        prefs.edit {
            putString(orderID, spot)
        }
    }

    fun clearCheckInSpot(orderID: String) {
        prefs.edit {
            remove(orderID)
        }
    }

    /**
     * A stored spot that is blank, such as "  ", counts as not checked in.
     */
    fun isAlreadyCheckedIn(orderID: String) = getCheckInSpot(orderID).isNotBlank()

    fun setOnMyWay(orderID: String) {
        prefs.edit {
            putBoolean(orderID.asOnMyWayKey(), true)
        }
    }

    fun isAlreadyOnMyWay(orderID: String) = prefs.getBoolean(orderID.asOnMyWayKey(), false)

    fun clearOnMyWayFlag(orderID: String) {
        prefs.edit {
            remove(orderID.asOnMyWayKey())
        }
    }

    /**
     * The prefix keeps flag keys apart from spot keys in the same file, so order "A1" maps to
     * "omw-A1".
     */
    private fun String.asOnMyWayKey() = ON_MY_WAY_KEY + this

    companion object {
        private const val CHECKIN_PREFS_KEY = "checkin_prefs"
        private const val ON_MY_WAY_KEY = "omw-"
    }
}
