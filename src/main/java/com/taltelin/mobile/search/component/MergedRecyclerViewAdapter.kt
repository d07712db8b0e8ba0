package com.taltelin.mobile.search.component

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows several adapters one after the other in one list, in the order they were added.
 */
class MergedRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val adapters = mutableListOf<RecyclerView.Adapter<RecyclerView.ViewHolder>>()

    /** Merged view type -> (adapter, that adapter's own view type). */
    private val viewTypes = mutableListOf<Pair<RecyclerView.Adapter<RecyclerView.ViewHolder>, Int>>()

    /** Each adapter's item count as last told to the list, so that a change in one moves only its own rows. */
    private val counts = mutableListOf<Int>()

    /** Tells the list of a change in [adapter]'s rows at their place in the merged list; the other adapters' rows stay bound. */
    private inner class Forwarder(private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
        RecyclerView.AdapterDataObserver() {

        private val index get() = adapters.indexOf(adapter)
        private val offset get() = counts.take(index).sum()

        override fun onChanged() {
            val old = counts[index]
            val new = adapter.itemCount
            counts[index] = new
            notifyItemRangeChanged(offset, minOf(old, new))
            if (new > old) notifyItemRangeInserted(offset + old, new - old)
            if (new < old) notifyItemRangeRemoved(offset + new, old - new)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
            notifyItemRangeChanged(offset + positionStart, itemCount)

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
            notifyItemRangeChanged(offset + positionStart, itemCount, payload)

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            counts[index] += itemCount
            notifyItemRangeInserted(offset + positionStart, itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            counts[index] -= itemCount
            notifyItemRangeRemoved(offset + positionStart, itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            if (itemCount == 1) notifyItemMoved(offset + fromPosition, offset + toPosition)
            else notifyItemRangeChanged(offset + minOf(fromPosition, toPosition), itemCount + Math.abs(toPosition - fromPosition))
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun addAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        val added = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        adapters.add(added)
        counts.add(added.itemCount)
        added.registerAdapterDataObserver(Forwarder(added))
        notifyItemRangeInserted(counts.sum() - added.itemCount, added.itemCount)
    }

    /**
     * The position of the merged list's [position] within the adapter that shows it.
     */
    fun getLocalPosition(position: Int): Int = locate(position).second

    private fun locate(position: Int): Pair<RecyclerView.Adapter<RecyclerView.ViewHolder>, Int> {
        var local = position
        for (adapter in adapters) {
            if (local < adapter.itemCount) return adapter to local
            local -= adapter.itemCount
        }
        throw IndexOutOfBoundsException("No item at $position")
    }

    override fun getItemCount(): Int = adapters.sumOf { it.itemCount }

    override fun getItemViewType(position: Int): Int {
        val (adapter, local) = locate(position)
        val key = adapter to adapter.getItemViewType(local)
        val index = viewTypes.indexOf(key)
        if (index >= 0) return index
        viewTypes.add(key)
        return viewTypes.size - 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val (adapter, type) = viewTypes[viewType]
        return adapter.onCreateViewHolder(parent, type)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (adapter, local) = locate(position)
        adapter.onBindViewHolder(holder, local)
    }
}
