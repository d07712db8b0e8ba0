package com.taltelin.mobile.checkout.createorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An adjustment the server applied to a draft order, e.g. an automatically applied promotion.
 */
data class OrderAdjustment(
    @Expose
    @SerializedName("name")
    val adjustmentName: String,
    @Expose
    @SerializedName("type")
    val orderAdjustmentType: OrderAdjustmentType?,
    @Expose
    @SerializedName("amount")
    val amount: Double
)
