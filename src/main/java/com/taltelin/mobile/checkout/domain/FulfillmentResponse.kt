package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One entry of the fulfillment options list: a way to shop that the asked-for locations offer.
 */
class FulfillmentResponse(
    @Expose @SerializedName("modalityType") val modalityType: String? = null
)
