/*
 * Callback through which item selection reports an indexed item's chosen quantity.
 */
package com.taltelin.mobile.refund.contracts

interface RefundItemSelectionHost {
    fun setQuantityForItem(index: Int, quantity: Int)
}
