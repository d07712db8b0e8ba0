package com.taltelin.mobile.shoppinglist.domain

import com.google.gson.annotations.SerializedName

/**
 * The V2 reply to a create, rename or item change: the list as it is now.
 */
data class ShoppingListResponse(
    @SerializedName("data")
    val shoppingListCreateData: ShoppingListCreateData
) {
    data class ShoppingListCreateData(
        val shoppingLists: ShoppingList
    )
}
