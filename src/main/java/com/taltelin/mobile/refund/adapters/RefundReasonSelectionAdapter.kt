/*
 * Drives the reason step of the refund flow. Position 0 is the receipt header, and each later row
 * shows mData[position - 1] in a RefundReasonSelectionViewHolder. Taps on a row go to the host,
 * either to open the reason bottom sheet or to remove the item. New lists arrive through
 * updateList, which diffs them against the current list.
 */
package com.taltelin.mobile.refund.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.mypurchases.common.model.Receipt
import com.taltelin.mobile.refund.contracts.RefundReasonSelectionHost
import com.taltelin.mobile.refund.model.RefundItem

class RefundReasonSelectionAdapter(
    private val host: RefundReasonSelectionHost,
    private val receipt: Receipt
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The position is passed to the host exactly as the view holder reports it.
     */
    private fun removeItemFromList(position: Int) {
        host.removeItemAt(position)
    }

    private fun chooseReasonForItem(position: Int) {
        host.showReasonBottomSheet(position)
    }

    var mData = listOf<RefundItem>()

    /**
     * One extra row is counted for the header, so 3 items give 4 rows.
     */
    override fun getItemCount(): Int {
        return mData.size +1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is a layout resource id, so it can be inflated directly.
        return if (viewType == R.layout.refund_header) {
            RefundListHeaderViewHolder(
                LayoutInflater.from(
                    parent.context
                )
                    .inflate(viewType, parent, false)
            )
        } else {
            // Item rows use the same layout as the selection step's rows.
            RefundReasonSelectionViewHolder(
                LayoutInflater.from(
                    parent.context
                )
                    .inflate(viewType, parent, false), { position -> chooseReasonForItem(position) },
                { position -> removeItemFromList(position) }
            )

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RefundReasonSelectionViewHolder -> {
                // Row 1 binds mData[0], because the header takes position 0.
                holder.bind(mData[position - 1])
            }
            is RefundListHeaderViewHolder -> {
                holder.bindData(receipt, R.string.choose_refund_reason, R.string.step_two_of_three)
            }
        }
    }

    fun updateList(newList: List<RefundItem>) {
        // The diff compares the old mData with the new list, so it must run before mData is
        // replaced.
        val diff = DiffUtil.calculateDiff(RefundDiffCallback(mData, newList))
        // mData is swapped before the updates are dispatched, so any rebinds they trigger read the
        // new list.
        mData = newList
        diff.dispatchUpdatesTo(RefundListUpdateCallback(this))
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            R.layout.refund_header
        } else {
            R.layout.refund_list_item_view
        }
    }
}
