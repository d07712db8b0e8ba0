package com.taltelin.mobile.checkout.createorder

import com.google.gson.annotations.SerializedName

/**
 * The draft order the server made: its id and the adjustments it applied; or the items it can't
 * fulfill, or that the prices changed since the cart was reviewed.
 */
data class DraftOrderResponse(
    @SerializedName("orderId")
    val orderId: String?,
    @SerializedName("adjustments")
    val adjustments: List<OrderAdjustment>?,
    @SerializedName("unavailableItems")
    val unavailableItems: List<UnavailableEntity>?,
    @SerializedName("priceChanged")
    val priceChanged: Boolean = false
)
