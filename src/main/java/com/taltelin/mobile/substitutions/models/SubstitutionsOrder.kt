/*
 * Gson model of a substitutions order in which each field is filled from the JSON key named in its
 * annotation and stays null when that key is absent. After parsing, isValid checks that the
 * required values are present and returns false at the first one that is missing.
 */
package com.taltelin.mobile.substitutions.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.HashMap

class SubstitutionsOrder {
    @SerializedName("orderId")
    @Expose
    var orderId: String? = null

    @SerializedName("banner")
    @Expose
    var banner: String? = null

    @SerializedName("city")
    @Expose
    var city: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("isSubstitutionWindowExpired")
    @Expose
    var isSubstitutionWindowExpired: Boolean? = null

    @SerializedName("isPickupWindowExpired")
    @Expose
    var isPickupWindowExpired: Boolean? = null

    @SerializedName("isSubmitted")
    @Expose
    var isSubmitted: Boolean? = null

    @SerializedName("vanityName")
    @Expose
    var vanityName: String? = null

    @SerializedName("formattedPickupTime")
    @Expose
    var formattedPickupTime: String? = null

    @SerializedName("state")
    @Expose
    var state: String? = null

    @SerializedName("address")
    @Expose
    var address: String? = null

    @SerializedName("createdDate")
    @Expose
    var createdDate: String? = null

    @SerializedName("supportPhoneNumber")
    @Expose
    var supportPhoneNumber: String? = null

    @SerializedName("correlationId")
    @Expose
    var correlationId: String? = null

    @SerializedName("formattedResponseTimeout")
    @Expose
    var formattedResponseTimeout: String? = null

    @SerializedName("facilityName")
    @Expose
    var facilityName: String? = null

    @SerializedName("reservationInfo")
    @Expose
    var reservationInfo: com.taltelin.mobile.substitutions.models.ReservationInfo? = null

    @SerializedName("upcDetails")
    @Expose
    var upcDetails: HashMap<String, com.taltelin.mobile.substitutions.models.UpcDetail>? = null

    @SerializedName("actionableItems")
    @Expose
    var actionableItems: List<com.taltelin.mobile.substitutions.models.ActionableItem>? = null

    @SerializedName("nonActionableItems")
    @Expose
    var nonActionableItems: List<com.taltelin.mobile.substitutions.models.NonActionableItem>? = null

    /**
     * An order with no reservationInfo fails, but null item lists pass because only the items that
     * are present are checked.
     */
    fun isValid(): Boolean {
        if (orderId == null) return false
        if (isSubstitutionWindowExpired == null) return false
        if (isPickupWindowExpired == null) return false
        if (isSubmitted == null) return false
        if (correlationId == null) return false

        // apply returns its receiver, so the elvis branch runs only when reservationInfo itself is
        // null; because apply is inline, the returns inside the lambda exit isValid and not just
        // the lambda.
        reservationInfo?.apply {
            if (pickupBeginTime == null) return false
            if (pickupEndTime == null) return false
            if (responseTimeout == null) return false
            if (storeId == null) return false
        } ?: return false

        // For example, an order whose second actionable item lacks orderedUpc returns false even
        // if every other field is set.
        actionableItems?.forEach {
            if (it.orderedUpc == null) return false
        }

        nonActionableItems?.forEach {
            if (it.orderedUpc == null) return false
        }

        return true
    }
}
