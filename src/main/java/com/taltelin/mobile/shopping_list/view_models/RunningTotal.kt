package com.taltelin.mobile.shopping_list.view_models

import java.text.NumberFormat

/**
 * Holds the information about the ShoppingList's total quantity of items and formatted price.
 */
class RunningTotal(val totalQty: Int, private val price: Double) {

    /**
     * Uses the default locale at construction; 3.5 gives "$3.50" under a US locale.
     */
    private val priceFormatter = NumberFormat.getCurrencyInstance()

    /**
     * Gets the formatted price.
     */
    fun getDisplayPrice(): String {
        return priceFormatter.format(price)
    }
}
