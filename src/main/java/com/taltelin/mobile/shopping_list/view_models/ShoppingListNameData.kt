/*
 * Pairs a list's display name with its ID, which may be null.
 */
package com.taltelin.mobile.shopping_list.view_models

data class ShoppingListNameData(
    val nameToBeDisplayed: String,
    val shoppingListID: String?
)
