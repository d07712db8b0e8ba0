package com.taltelin.mobile.refund.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.mypurchases.common.model.Receipt
import com.taltelin.mobile.refund.contracts.RefundItemSelectionHost
import com.taltelin.mobile.refund.model.RefundItem

/**
 * Adapter for showing the item selection experience during the refund flow.
 */
class RefundItemSelectionAdapter(
    val host: RefundItemSelectionHost,
    private val receipt: Receipt
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fixed id for the header row at position 0, returned by getItemId.
     */
    val headerId: Long = 474754666

    fun setQuantityForItem(index: Int, quantity: Int) {
        host.setQuantityForItem(index, quantity)
    }
    /**
     * Item i is shown at adapter position i + 1 because position 0 is the header. Replace the list
     * through updateList so changes are dispatched.
     */
    var mData = listOf<RefundItem>()

    override fun getItemCount(): Int {
        // Add in the header view.
        return mData.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is a layout resource id, so it is inflated directly.
        return if (viewType == R.layout.refund_header) {
            RefundListHeaderViewHolder(LayoutInflater.from(
                parent.context
            )
                .inflate(viewType, parent, false))
        } else {
            // Quantity changes from a row are forwarded to the host with the data index.
            RefundItemSelectionViewHolder(LayoutInflater.from(
                parent.context
            )
                .inflate(viewType, parent, false)) { index, quantity ->
                setQuantityForItem(
                    index,
                    quantity
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RefundItemSelectionViewHolder -> {
                // Need to subtract one from the position since we have the header view.
                holder.bind(mData[position - 1])
            }
            is RefundListHeaderViewHolder -> {
                holder.bindData(
                    receipt,
                    R.string.select_items_to_refund,
                    R.string.step_one_of_three
                )
            }
        }
    }

    /**
     * Ids are used only when stable ids are enabled. Rows with equal UPCs get the same id.
     */
    override fun getItemId(position: Int): Long {
        // Item id should just be the hashcode of item upc
        // We have the header view at position 0.
        if (position == 0) {
            return headerId
        }
        // Return the hashcode of the UPC of the object
        return mData[position - 1].upc.hashCode().toLong()
    }

    /**
     * Called when we need to update the underlying data set.
     */
    fun updateList(newList: List<RefundItem>) {
        // The diff must be calculated against the current mData before it is replaced.
        // calculateDiff runs synchronously on the calling thread.
        val diff = DiffUtil.calculateDiff(RefundDiffCallback(mData, newList))
        mData = newList
        // Dispatch after the swap so rebinds triggered by the updates read the new list.
        diff.dispatchUpdatesTo(RefundListUpdateCallback(this))
    }

    /**
     * Position 0 is always the header. onCreateViewHolder branches on this layout id.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            R.layout.refund_header
        } else {
            R.layout.refund_list_item_view
        }
    }
}
