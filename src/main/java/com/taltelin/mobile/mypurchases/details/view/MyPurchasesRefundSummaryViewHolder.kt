/*
 * Shows a refund's subtotal, tax and total, always as negative numbers, together with their
 * localized titles. Until bind runs, only the tax is preset. bind then overwrites all three
 * amounts and sets the three titles from string resources.
 */
package com.taltelin.mobile.mypurchases.details.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.databinding.MyPurchasesRefundSummaryBinding
import com.taltelin.mobile.mypurchases.R
import com.taltelin.mobile.mypurchases.details.model.RefundSummary
import com.taltelin.mobile.ui.extensions.inflateBinding
import kotlin.math.abs

/**
 * View holder to hold a RefundSummary and its respective itemView
 */
internal class MyPurchasesRefundSummaryViewHolder(
    private val binding: MyPurchasesRefundSummaryBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Negative zero tax until a summary is bound
        binding.tax = 0.00.unaryMinus()
    }

    companion object {
        /**
         * Inflates the refund summary layout through the shared inflateBinding extension on the
         * parent.
         */
        fun createViewHolder(parent: ViewGroup) = MyPurchasesRefundSummaryViewHolder(
            parent.inflateBinding(com.taltelin.mobile.R.layout.my_purchases_refund_summary)
        )
    }

    fun bind(summary: RefundSummary) {
        // Negating the absolute value gives the same result for either sign: 12.5 or -12.5 both
        // become -12.5, and 0.0 becomes -0.0.
        binding.subtotal = -abs(summary.subtotal)

        // Always use minus
        binding.tax = -abs(summary.tax)
        binding.total = -abs(summary.total)

        binding.subtotalTitle = itemView.resources.getString(
            R.string.purchase_history_refund_subtotal
        )

        binding.taxTitle = itemView.resources.getString(R.string.purchase_history_refund_tax)
        binding.totalTitle = itemView.resources.getString(R.string.purchase_history_refund_total)
    }
}
