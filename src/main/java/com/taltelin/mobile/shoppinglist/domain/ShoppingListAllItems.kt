package com.taltelin.mobile.shoppinglist.domain

/**
 * One item of a list as the V2 shopping list API sends and takes it.
 */
data class ShoppingListAllItems(
    val id: String? = null,
    val name: String,
    val quantity: Int,
    val checked: Boolean,
    val upc: String? = null,
    val comments: String? = null,
    val source: String? = null
)
