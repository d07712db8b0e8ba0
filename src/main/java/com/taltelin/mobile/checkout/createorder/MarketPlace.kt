package com.taltelin.mobile.checkout.createorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The marketplace seller an order item ships from, with the offer and the shipping method chosen
 * for that seller.
 */
data class MarketPlace(
    @Expose
    @SerializedName("sellerId")
    val sellerId: String,
    @Expose
    @SerializedName("sellerName")
    val sellerName: String?,
    @Expose
    @SerializedName("offerId")
    val offerId: String,
    @Expose
    @SerializedName("shippingMethod")
    val shippingMethod: String
)
