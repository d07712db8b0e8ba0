package com.taltelin.mobile.circular.model

import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem

/** Shopping list weekly ad item */
data class ShoppingListWeeklyAdItem(
    val weeklyAdItem: WeeklyAdItem,
    val shoppingListCount: Int
)
