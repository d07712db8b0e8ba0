/*
 * One cart line for shipping lookups: a product code sent as "gtin13" and its quantity.
 */
package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ShippingProductInCart(
    @Expose
    @SerializedName("gtin13")
    val upc: String,
    @SerializedName("offerId")
    val offerId: String? = null,
    @Expose
    @SerializedName("quantity")
    val quantity: Int
)
