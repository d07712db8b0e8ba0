package com.taltelin.mobile.mypurchases.list.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.mypurchases.R
import com.taltelin.mobile.mypurchases.actions.MyPurchasesActionViewModel
import com.taltelin.mobile.mypurchases.common.model.OrderSummary

/**
 * List adapter used to manage the multiple view types that go into the Show All Purchases UI
 */
class MyPurchasesListAdapter(
    private val host: Host,
    private val viewModel: MyPurchasesActionViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val PENDING_PURCHASE_VIEW_TYPE = 0
        private const val PAST_PURCHASE_VIEW_TYPE = 1
        private const val SECTION_HEADER = 2
    }

    /**
     * Number of section headers present on the screen
     */
    private var sectionCount = 0

    /**
     * Returns a list of the past purchases managed by this adapter
     */
    var pastPurchases: List<OrderSummary> = emptyList()
        set(value) {
            field = value
            updateSectionCount()
        }

    /**
     * Returns a list of the pending purchases managed by this adapter
     */
    var pendingPurchases: List<OrderSummary> = emptyList()
        set(value) {
            field = value
            updateSectionCount()
        }

    /**
     * Updates the section count and refresh the data set
     */
    private fun updateSectionCount() {
        // Each non-empty list adds one header row; getItemCount and the past index rely on this
        // count.
        sectionCount = 0
        if (!pastPurchases.isEmpty()) {
            sectionCount += 1
        }
        if (!pendingPurchases.isEmpty()) {
            sectionCount += 1
        }
        // Every setter call redraws the whole list.
        notifyDataSetChanged()
    }

    /**
     * Creates a view holder depending on the type of view being passed in
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            PENDING_PURCHASE_VIEW_TYPE -> MyPurchasesListPendingViewHolder.createViewHolder(parent, viewModel)
            SECTION_HEADER -> MyPurchasesListHeaderViewHolder.createViewHolder(parent)
            else -> MyPurchasesListPastViewHolder.createViewHolder(parent)
        }
    }

    /**
     * Binds the view holder at that particular position
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is MyPurchasesListHeaderViewHolder -> holder.bind(
                if (position == 0 && !pendingPurchases.isEmpty())
                    R.string.my_purchases_list_header_current_orders else
                    R.string.my_purchases_list_header_past_purchases
            )
            is MyPurchasesListPendingViewHolder -> {
                // Pending rows follow the header at position 0, so position 1 is pending index 0.
                val pendingIndex = position - 1
                holder.bind(pendingPurchases[pendingIndex], pendingIndex) {
                    host.onItemClicked(pendingPurchases[position - 1])
                }
            }
            is MyPurchasesListPastViewHolder -> {
                // Past rows start after the pending rows and every header. Example: 2 pending and
                // 3 past give headers at 0 and 3, pending at 1–2 and past at 4–6, so position 4
                // maps to 4 - 2 - 2 = 0.
                val pastIndex = position - pendingPurchases.size - sectionCount
                holder.bind(pastPurchases[pastIndex]
                ) { host.onItemClicked(pastPurchases[pastIndex]) }
            }
        }
    }

    /**
     * Returns the total number of items in the data set
     */
    override fun getItemCount(): Int {
        return pastPurchases.size + pendingPurchases.size + sectionCount
    }

    /**
     * Return the view type for the specified position. If it's the row before the first pending purchase or before
     * the first past purchase then we return header type
     */
    override fun getItemViewType(position: Int): Int {

        // We have determined the row must be a header row
        return if (position == 0 || (!pendingPurchases.isEmpty() && position == pendingPurchases.size + 1)) {
            SECTION_HEADER
        } else { // Its either past or pending purchase
            // Positions 1 through the pending count are pending rows; when pending is empty,
            // position 0 is already a header, so every later row is past.
            if (position <= pendingPurchases.size) PENDING_PURCHASE_VIEW_TYPE else PAST_PURCHASE_VIEW_TYPE
        }

    }

    /**
     * Interface used to communicate between the parent and adapter
     */
    interface Host {
        fun onItemClicked(summary: OrderSummary)
    }
}
