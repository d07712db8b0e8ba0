package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One pickup or delivery window of a day. reservationId is set when the customer already holds
 * this window.
 */
data class TimeSlotWrapper(
    @Expose
    @SerializedName("reservationId")
    val reservationId: String? = null,
    @Expose
    @SerializedName("slotType")
    val slotType: String? = null,
    @Expose
    @SerializedName("date")
    val pickupDate: String? = null,
    @Expose
    @SerializedName("startTime")
    val pickupBeginTime: String? = null,
    @Expose
    @SerializedName("endTime")
    val pickupEndTime: String? = null,
    @Expose
    @SerializedName("immediateHour")
    val immediateHour: Boolean = false,
    @Expose
    @SerializedName("availableCapacity")
    val availableCapacity: Int? = null,
    @Expose
    @SerializedName("windowValue")
    val windowValue: String? = null
) {
    /** Marked on the client for the window that holds the customer's reservation. */
    var reserved: Boolean = false

    /** The window as shown and reported, e.g. "09:00 - 10:00". */
    fun analyticsText(): String = "${pickupBeginTime.orEmpty()} - ${pickupEndTime.orEmpty()}"
}
