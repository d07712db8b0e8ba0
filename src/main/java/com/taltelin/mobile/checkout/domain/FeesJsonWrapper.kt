package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the adjustment (service fee) response: one adjustment per requested fulfillment type.
 */
data class FeesJsonWrapper(
    @Expose
    @SerializedName(value = "feeAdjustments")
    val feeAdjustments: List<CheckoutFeeAdjustment>?
)
