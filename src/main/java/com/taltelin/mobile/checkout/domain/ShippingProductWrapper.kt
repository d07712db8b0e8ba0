/*
 * Shipping-related product attributes mapped by Gson: alcohol and heat flags, hazardous and Prop
 * 65 markers, package dimensions and average unit weight.
 */
package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Dimensions, weight and hazardous are nullable strings, not numbers, so callers must parse them
 * and handle null; only alcohol and heatSensitive are declared non-null.
 */
data class ShippingProductWrapper(

    @SerializedName("alcohol")
    @Expose
    val alcohol: Boolean,
    @SerializedName("hazardous")
    @Expose
    val hazardous: String?,
    @SerializedName("heatSensitive")
    @Expose
    val heatSensitive: Boolean,
    @SerializedName("packageHeight")
    @Expose
    val packageHeight: String?,
    @SerializedName("packageWidth")
    @Expose
    val packageWidth: String?,
    @SerializedName("packageLength")
    @Expose
    val packageLength: String?,
    @SerializedName("prop65WarningNotice")
    @Expose
    val prop65WarningNotice: Boolean?,
    @SerializedName("averageWeightPerUnit")
    @Expose
    val averageWeightPerUnit: String?
)
