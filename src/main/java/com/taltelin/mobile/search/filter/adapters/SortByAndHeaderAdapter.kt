/*
 * Supplies one row to a RecyclerView: a header with the search term and sort options. The term and
 * click listener stay fixed, while the sort item can be replaced.
 */
package com.taltelin.mobile.search.filter.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.home.search.filter.model.SortItem
import com.taltelin.mobile.ui.extensions.inflate

class SortByAndHeaderAdapter(
    private val searchTerm: String,
    private val itemClickListener: (checkedId: Int) -> Unit,
    private var sortItem: SortItem
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortByAndHeaderViewHolder {
        return SortByAndHeaderViewHolder(
            parent.inflate(R.layout.item_sort_by_header),
            itemClickListener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SortByAndHeaderViewHolder) {
            holder.bind(searchTerm, sortItem)
        }
    }

    /**
     * Only stores the item, and nothing here notifies the adapter, so the row shows the new item
     * at its next bind.
     */
    fun setSortItem(sortItem: SortItem) {
        this.sortItem = sortItem
    }

    override fun getItemCount(): Int {
        return 1
    }
}
