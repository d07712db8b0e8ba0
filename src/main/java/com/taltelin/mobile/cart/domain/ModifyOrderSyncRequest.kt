package com.taltelin.mobile.cart.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A basket sync for an order being modified, naming the placed (sub)order it changes.
 */
data class ModifyOrderSyncRequest(
    @Expose
    @SerializedName("basket")
    val cartSyncRequest: CartSyncRequest,
    @Expose
    @SerializedName("subOrderId")
    val subOrderId: String
)
