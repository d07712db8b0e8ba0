package com.taltelin.mobile.store.utils

import android.content.Context
import com.taltelin.mobile.R
import com.taltelin.mobile.store.model.Hours

/**
 * Opening hours as shown and as read out.
 */
object HoursUtils {

    /**
     * Joins days in a row that keep the same hours into one entry, e.g. Mon to Fri at
     * "9:00 AM - 9:00 PM" becomes "Mon-Fri".
     */
    @JvmStatic
    fun consolidateHourDays(hours: List<Hours>?): List<Hours> {
        val consolidated = mutableListOf<Hours>()
        var first: Hours? = null
        var last: Hours? = null
        for (day in hours.orEmpty()) {
            if (first != null && last != null && last.openHours == day.openHours) {
                last = day
                continue
            }
            if (first != null && last != null) {
                consolidated.add(join(first, last))
            }
            first = day
            last = day
        }
        if (first != null && last != null) {
            consolidated.add(join(first, last))
        }
        return consolidated
    }

    private fun join(first: Hours, last: Hours) =
        if (first === last) first else Hours("${first.dayRange}-${last.dayRange}", first.openHours)

    /**
     * The hours as one sentence for screen readers, e.g. "Pharmacy hours: Mon-Fri, 9:00 AM -
     * 9:00 PM. Sat, Closed."
     */
    @JvmStatic
    fun createAccessibilityTextForHours(context: Context, hours: List<Hours>, isPharmacy: Boolean): String {
        val heading = context.getString(if (isPharmacy) R.string.ada_pharmacy_hours else R.string.ada_store_hours)
        return hours.joinToString(separator = " ", prefix = "$heading ") { "${it.dayRange}, ${it.openHours}." }
    }
}
