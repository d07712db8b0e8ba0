/*
 * Gson model of a shipping-options reply: a nullable option list plus nullable error and warning
 * strings, each possibly absent.
 */
package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ShippingOptions(
    @Expose
    @SerializedName("options")
    val shippingOptionList:ArrayList<ShippingOptionWrapper>?,
    @Expose
    @SerializedName("errors")
    val errors: String?,
    @SerializedName("warning")
    @Expose
    val warnings: String?
)
