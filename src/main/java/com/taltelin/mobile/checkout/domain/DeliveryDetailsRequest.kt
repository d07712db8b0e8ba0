package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request for the delivery windows and provider of a zip code and cart.
 */
data class DeliveryDetailsRequest(
    @Expose
    @SerializedName("banner")
    val banner: String,
    @Expose
    @SerializedName("zipCode")
    val zipCode: String,
    @Expose
    @SerializedName("cartTotal")
    val cartTotal: Int,
    @Expose
    @SerializedName("cartQuantity")
    val cartQuantity: Int,
    @Expose
    @SerializedName("basketId")
    val basketId: String
)
