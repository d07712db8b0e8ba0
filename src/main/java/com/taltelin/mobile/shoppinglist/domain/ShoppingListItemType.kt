package com.taltelin.mobile.shoppinglist.domain

/**
 * The kinds of shopping list item.
 */
enum class ShoppingListItemType {
    FREEFORM,
    PRODUCT,
    WEEKLY_AD
}
