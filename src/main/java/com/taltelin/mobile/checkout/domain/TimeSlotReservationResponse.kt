package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The reservation made for a window.
 */
data class TimeSlotReservationResponse(
    @Expose
    @SerializedName("reservationId")
    val reservationId: String?
)
