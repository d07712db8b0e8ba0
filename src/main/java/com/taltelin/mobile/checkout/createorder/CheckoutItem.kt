package com.taltelin.mobile.checkout.createorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One item of a draft order.
 */
data class CheckoutItem(
    @Expose
    @SerializedName("upc")
    val upc: String?,
    @Expose
    @SerializedName("quantity")
    val quantity: Int,
    @Expose
    @SerializedName("allowSubstitutes")
    val allowSubstitutes: Boolean,
    @Expose
    @SerializedName("priceInfo")
    val priceInfo: CheckoutPriceInfo,
    @Expose
    @SerializedName("description")
    val description: String?,
    @Expose
    @SerializedName("specialInstructions")
    val specialInstructions: String?,
    @Expose
    @SerializedName("ebtEligible")
    val ebtEligible: Boolean?,
    @Expose
    @SerializedName("marketplace")
    val marketplace: MarketPlace?
)
