package com.taltelin.mobile.shoppinglist.print

/**
 * One line of the printed list.
 */
data class DefaultPrintItem(
    val name: String,
    val aisle: String,
    val quantity: Int,
    val isChecked: Boolean
)
