package com.taltelin.mobile.shoppinglist.data.remote

/**
 * Shopping List name and ID.
 *
 * @param listName The name of the shopping list.
 * @param shoppingListID The ID of the shopping list.
 */
data class ShoppingListNameIdData(val listName: String, val shoppingListID: String)
