package com.taltelin.mobile.shoppinglist.navigator

import android.content.Context

/**
 * The screens the shopping list opens elsewhere in the app.
 */
interface ShoppingListOutwardNavigator {
    fun startPastPurchasesFlow(context: Context)

    fun startProductDetailsFlow(context: Context, upc: String?, position: Int)
}
