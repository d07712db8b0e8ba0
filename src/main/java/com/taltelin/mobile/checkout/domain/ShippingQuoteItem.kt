package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A product of a shipping quote request, with the package data that decides how it ships.
 */
data class ShippingQuoteItem(
    @Expose
    @SerializedName("upc")
    val upc: String,
    @Expose
    @SerializedName("productData")
    val productData: ShippingProductWrapper
)
