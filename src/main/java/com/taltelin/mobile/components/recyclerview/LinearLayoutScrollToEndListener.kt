package com.taltelin.mobile.components.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells its [Host] when a list scrolled downwards shows a row within [offset] rows of its end,
 * so the host can load the next page.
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

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (lastVisible != RecyclerView.NO_POSITION && lastVisible >= layoutManager.itemCount - 1 - offset) {
            host.onScrollEnd()
        }
    }
}
