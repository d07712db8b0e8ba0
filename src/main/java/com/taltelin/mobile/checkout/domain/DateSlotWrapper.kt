package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate

/**
 * One day of windows. pickupDate is an ISO date ("2026-12-16").
 */
data class DateSlotWrapper(
    @Expose
    @SerializedName("date")
    val pickupDate: String,
    @Expose
    @SerializedName("timeSlots")
    val timeSlotsList: ArrayList<TimeSlotWrapper> = ArrayList(),
    @Expose
    @SerializedName("loyalCustomerDate")
    val loyalCustomerDate: Boolean = false
) {
    /** Whether all windows of the day are listed rather than the first few. */
    var expanded: Boolean = false

    /** Whether one of the day's windows holds the customer's reservation. */
    var isTimeSlotReserved: Boolean = false

    fun isSameDay(): Boolean = pickupDate == LocalDate.now().toString()

    fun isPickupLoyalDate(): Boolean = loyalCustomerDate
}
