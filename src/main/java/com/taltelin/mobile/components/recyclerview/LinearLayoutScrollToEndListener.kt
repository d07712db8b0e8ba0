package com.taltelin.mobile.components.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells its [Host] when a list scrolled downwards shows a row within [offset] rows of its end,
 * so the host can load the next page. It tells the host once for each length of the list, until
 * the host calls [eventHandled].
 */
class LinearLayoutScrollToEndListener(
    private val layoutManager: LinearLayoutManager,
    private val host: Host,
    private val offset: Int = 0
) : RecyclerView.OnScrollListener() {

    /**
     * Told when the list nears its end.
     */
    interface Host {
        fun onScrollEnd()
    }

    /** The list's length when the host was last told; -1 when it may be told again. */
    private var reportedItemCount = -1

    /** The host has dealt with the last end reached: the next one is reported even at the same length. */
    fun eventHandled() {
        reportedItemCount = -1
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        val itemCount = layoutManager.itemCount
        if (lastVisible != RecyclerView.NO_POSITION && lastVisible >= itemCount - 1 - offset &&
            itemCount != reportedItemCount
        ) {
            reportedItemCount = itemCount
            host.onScrollEnd()
        }
    }
}
