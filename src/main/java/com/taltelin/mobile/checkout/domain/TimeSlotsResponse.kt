package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The time slots of a store, day by day.
 */
data class TimeSlotsResponse(
    @Expose
    @SerializedName("dates")
    val dateSlotsList: ArrayList<DateSlotWrapper>?,
    @Expose
    @SerializedName("loyalCustomerValue")
    val loyalCustomerValue: Int = 0,
    @Expose
    @SerializedName("hasLoyalCustomerTimeslot")
    val hasLoyalCustomerTimeslot: Boolean = false
)
