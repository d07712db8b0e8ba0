package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request to hold a pickup window at a store.
 */
data class TimeSlotReservationRequest(
    @Expose
    @SerializedName("banner")
    val banner: String,
    @Expose
    @SerializedName("division")
    val division: String,
    @Expose
    @SerializedName("store")
    val store: String,
    @Expose
    @SerializedName("slotType")
    val slotType: String,
    @Expose
    @SerializedName("fulfillmentType")
    val fulfillmentType: String,
    @Expose
    @SerializedName("date")
    val date: String,
    @Expose
    @SerializedName("startTime")
    val startTime: String,
    @Expose
    @SerializedName("endTime")
    val endTime: String
)
