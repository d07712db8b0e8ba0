package com.taltelin.mobile.refund.adapters

import androidx.recyclerview.widget.DiffUtil
import com.taltelin.mobile.refund.model.RefundItem

/**
 * Utility class with logic for diffing refund lists. This class must be constructed with
 * the old list and the new list so that we can compare the differences between each.
 */
class RefundDiffCallback(val oldItems: List<RefundItem>, val newItems: List<RefundItem>) : DiffUtil.Callback() {
    /**
     * Identity is UPC plus description, so a row whose description changes is treated as a removal
     * and an insertion rather than an update.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].upc == newItems[newItemPosition].upc &&
                oldItems[oldItemPosition].description == newItems[newItemPosition].description
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    /**
     * Only quantities, price and reason are compared. A change to imageLocation alone does not
     * rebind the row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.refundedQuantity == newItem.refundedQuantity
                && oldItem.refundableQuantity == newItem.refundableQuantity
                && oldItem.quantityToRefund == newItem.quantityToRefund
                && oldItem.price == newItem.price
                && oldItem.refundReason == newItem.refundReason
    }
}
