/*
 * Holds one fulfillment fee as Gson reads it: a regular price, a final price and a promotion that
 * may be null.
 */
package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckoutFeeAdjustment(
    @Expose
    @SerializedName(value = "fulfillment")
    val fulfillment: String,
    @Expose
    @SerializedName(value = "regularPrice")
    val regularPrice: Double,
    @Expose
    @SerializedName(value = "finalPrice")
    val finalPrice: Double,
    @Expose
    @SerializedName(value = "promotion")
    val promotion: FeePromotion?
)
