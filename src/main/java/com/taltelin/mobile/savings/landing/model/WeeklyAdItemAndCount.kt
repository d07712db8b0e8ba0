package com.taltelin.mobile.savings.landing.model

import com.taltelin.mobile.circular.model.ShoppingListWeeklyAdItem

/**
 * A class that holds an item and it's count for weekly ad items
 * @param shoppingListWeeklyAdItem The weekly ad item
 * @param shoppingListWeeklyAdItemCount The count
 */
data class WeeklyAdItemAndCount(
    val shoppingListWeeklyAdItem: ShoppingListWeeklyAdItem,
    var shoppingListWeeklyAdItemCount: Int
)
