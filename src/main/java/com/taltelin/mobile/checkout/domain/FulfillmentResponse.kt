package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One entry of the fulfillment options list: a way to shop that the asked-for locations offer, and
 * for shopping in store the next time open to reserve there (a time slot's window value), if any,
 * and whether the customer holds a reservation there.
 */
class FulfillmentResponse(
    @Expose @SerializedName("modalityType") val modalityType: String? = null,
    @Expose @SerializedName("timeSlot") val timeSlot: String? = null,
    @Expose @SerializedName("hasReservation") val hasReservation: Boolean = false
)
