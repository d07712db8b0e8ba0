/*
 * Reason list callbacks: open the reason sheet for a position, or remove an item.
 */
package com.taltelin.mobile.refund.contracts

interface RefundReasonSelectionHost {
    fun showReasonBottomSheet(listPosition: Int)
    fun removeItemAt(index: Int)
}
