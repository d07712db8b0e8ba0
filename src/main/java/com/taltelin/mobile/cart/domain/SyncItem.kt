package com.taltelin.mobile.cart.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One cart item as sent in a basket sync: what changed locally since the last sync.
 */
data class SyncItem(
    @Expose
    @SerializedName("upc")
    val upc: String?,
    @Expose
    @SerializedName("allowSubstitutes")
    val allowSubstitutes: Boolean,
    @Expose
    @SerializedName("quantity")
    var quantity: Int,
    @Expose
    @SerializedName("specialInstructions")
    val specialInstructions: String?,
    @Expose
    @SerializedName("itemId")
    val itemId: String?,
    @Expose
    @SerializedName("actionedTime")
    val actionedTime: String?,
    @Expose
    @SerializedName("createdDate")
    val createdDate: String?,
    @Expose
    @SerializedName("basketItemType")
    val basketItemType: String?
)
