package com.taltelin.mobile.shoppinglist.domain

/**
 * The data part of the V2 all-lists reply.
 */
data class ShoppingListsData(
    var shoppingLists: MutableList<ShoppingList>
)
