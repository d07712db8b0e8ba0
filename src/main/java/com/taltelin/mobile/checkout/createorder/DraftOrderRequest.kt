package com.taltelin.mobile.checkout.createorder

import com.google.gson.annotations.SerializedName

/**
 * Request to create a draft order from the reviewed cart.
 */
data class DraftOrderRequest(
    @SerializedName("banner")
    val banner: String,
    @SerializedName("divisionNumber")
    val divisionNumber: String,
    @SerializedName("storeNumber")
    val storeNumber: String,
    @SerializedName("modality")
    val modality: String,
    @SerializedName("basketId")
    val basketId: String?,
    @SerializedName("items")
    val items: List<CheckoutItem>,
    @SerializedName("hasShippedByTaltelinItems")
    val hasShippedByTaltelinItems: Boolean
)
