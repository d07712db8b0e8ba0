package com.taltelin.mobile.cart.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The basket as the server holds it after a sync.
 */
data class CartSyncResponse(
    @Expose
    @SerializedName("basketId")
    val basketId: String?,
    @Expose
    @SerializedName("items")
    val cartItemList: List<CartItem>?
)
