package com.taltelin.mobile.shoppinglist.data.remote.json

import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemRequest

/**
 * Represents the logical components of an 'update' request.
 */
data class ShoppingListItemsModification(
    @SerializedName("Adds")
    val adds: List<ShoppingListItemRequest>,
    @SerializedName("Updates")
    val updates: List<ShoppingListItemRequest>,
    @SerializedName("Deletes")
    val deletes: List<ShoppingListItemRequest>
)
