package com.taltelin.mobile.mypurchases.details.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.databinding.MyPurchasesCostSummaryBinding
import com.taltelin.mobile.mypurchases.details.model.CostSummary
import com.taltelin.mobile.ui.extensions.inflateBinding

/**
 * The cost summary row of an order's details (subtotal, fees, savings, tax and total), bound
 * through its data binding.
 */
class MyPurchasesOrderSummaryViewHolder(
    private val binding: MyPurchasesCostSummaryBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun createViewHolder(parent: ViewGroup) = MyPurchasesOrderSummaryViewHolder(
            parent.inflateBinding(R.layout.my_purchases_cost_summary)
        )
    }

    fun bindOrderSummary(summary: CostSummary) {
        binding.viewModel = summary.viewModel
        binding.executePendingBindings()
    }
}
