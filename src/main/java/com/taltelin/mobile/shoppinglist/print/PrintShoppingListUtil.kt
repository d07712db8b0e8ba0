package com.taltelin.mobile.shoppinglist.print

import android.app.Activity

/**
 * Prints a shopping list.
 */
interface PrintShoppingListUtil {
    /** Prints [items] under [listName]; [onNoPrintClient] runs when the device cannot print. */
    fun printActiveShoppingList(
        activity: Activity,
        listName: String,
        items: List<DefaultPrintItem>?,
        onNoPrintClient: () -> Unit
    )
}
