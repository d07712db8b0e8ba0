package com.taltelin.mobile.refund.adapters

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * Passes the changes of a refund item list on to [adapter], whose first row is a header: item i
 * of the list is row i + 1.
 */
class RefundListUpdateCallback(
    private val adapter: RecyclerView.Adapter<*>
) : ListUpdateCallback {

    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position + HEADER_ROWS, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position + HEADER_ROWS, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition + HEADER_ROWS, toPosition + HEADER_ROWS)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(position + HEADER_ROWS, count, payload)
    }

    private companion object {
        const val HEADER_ROWS = 1
    }
}
