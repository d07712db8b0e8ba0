/*
 * Fills the header row at position 0 of both refund adapters with a page title, a step label and a
 * summary of the receipt.
 */
package com.taltelin.mobile.refund.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.mypurchases.common.model.Receipt
import com.taltelin.mobile.refund.customview.RefundHeaderView

/**
 * Header view holder shared by the refund flow adapters.
 */
class RefundListHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Shared function to bind the header data used by the refund flow.
     */
    fun bindData(receipt: Receipt, pageTitleRes: Int, pageLabelRes: Int) {
        itemView.run {
            findViewById<TextView>(R.id.refund_product_items_header).setText(pageTitleRes)
            findViewById<TextView>(R.id.refund_product_step).setText(pageLabelRes)
            // The date, total and item-count label come straight from the receipt.
            findViewById<RefundHeaderView>(R.id.refund_header_view).run {
                setTransactionDate(receipt.transactionDate)
                setTotalValue(receipt.total)
                setTotalLabelText(receipt.itemsCount)
                // When the receipt has no delivery details, setShipAddress is not called at all.
                receipt.deliveryDetails?.let {
                    setShipAddress(it.address1, it.address2)
                }
            }
        }

    }
}
