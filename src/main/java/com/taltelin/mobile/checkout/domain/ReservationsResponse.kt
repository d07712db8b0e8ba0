package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The customer's current reservations.
 */
data class ReservationsResponse(
    @Expose
    @SerializedName("reservations")
    val reservations: List<TimeSlotReservationResponse>?
)
