/*
 * Gson request body pairing one delivery address with the items to ship, under the "address" and
 * "items" keys.
 */
package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ShippingOptionsRequest(
    @Expose
    @SerializedName("address")
    val address: AddressWrapper,
    @Expose
    @SerializedName("items")
    val orderItems: List<ShippingItemsWrapper>
)
