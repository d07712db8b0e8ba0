package com.taltelin.mobile.shoppinglist.domain

/**
 * This class represents the information to update a shopping list.
 */
data class ShoppingListItemModificationV2(
    val activeList: Boolean,
    val lineItems: List<ShoppingListAllItems>,
    val name: String,
    val versionKey: String
)
