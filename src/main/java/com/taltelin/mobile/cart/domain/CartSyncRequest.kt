package com.taltelin.mobile.cart.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A basket sync: the items removed, updated and added since the last sync.
 */
data class CartSyncRequest(
    @Expose
    @SerializedName("removeItems")
    val removeItems: List<SyncItem>,
    @Expose
    @SerializedName("updateItems")
    val updateItems: List<SyncItem>,
    @Expose
    @SerializedName("addItems")
    val addItems: List<SyncItem>
)
