/*
 * Gson fills this from JSON by the @SerializedName keys, and any key may be absent. An absent
 * reservationRequired or eligibleForDelivery reads as false. An absent fallbackProvider, dates
 * list, provider or store stays null.
 */
package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Delivery windows for an address, with the provider and store that would deliver.
 */
data class DeliveryDetailsResponse(
    @Expose
    @SerializedName("dates")
    val dateSlotsList: ArrayList<DateSlotWrapper>?,
    @Expose
    @SerializedName("deliveryProvider")
    val deliveryProvider: CheckoutDeliveryProvider?,
    @Expose
    @SerializedName("fallbackProvider")
    val fallbackProvider: Boolean?,
    @Expose
    @SerializedName("reservationRequired")
    val reservationRequired: Boolean = false,
    @Expose
    @SerializedName("eligibleForDelivery")
    val eligibleForDelivery: Boolean = false,
    @Expose
    @SerializedName("deliveryStore")
    val deliveryStore: DeliveryStore?
) {
    /**
     * The division and store numbers are kept as strings, and each of the three fields may be
     * null.
     */
    data class DeliveryStore(
        @Expose
        @SerializedName("banner")
        val banner: String?,
        @Expose
        @SerializedName("divisionNumber")
        val divisionNumber: String?,
        @Expose
        @SerializedName("storeNumber")
        val storeNumber: String?
    )
}
