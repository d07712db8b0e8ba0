/*
 * Pairs a UPC with a quantity, serialized under the JSON names upc and quantity.
 */
package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ShippingItemsWrapper(
    @Expose @SerializedName(value = "upc") val upc: String,
    @Expose @SerializedName(value = "quantity") val quantity: Int
)
