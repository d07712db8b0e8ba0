package com.taltelin.mobile.substitutions.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The pickup reservation of a substitutions order: its window, the time by which the customer
 * must answer, and the store.
 */
class ReservationInfo {
    @SerializedName("pickupBeginTime")
    @Expose
    var pickupBeginTime: String? = null

    @SerializedName("pickupEndTime")
    @Expose
    var pickupEndTime: String? = null

    @SerializedName("responseTimeout")
    @Expose
    var responseTimeout: String? = null

    @SerializedName("storeId")
    @Expose
    var storeId: String? = null
}
