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

    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = notifyDataSetChanged()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun addAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        val added = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        adapters.add(added)
        added.registerAdapterDataObserver(observer)
        notifyDataSetChanged()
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
