/*
 * Lists filter facets from the parent's expandableFiltersWithHeader and keeps its own copy of the
 * selected options. sortAndFilterRevamp chooses whether the parent or FilterOptionViewHolder
 * creates the rows. Callers push new options and selection through updateData, or only the
 * selection through updateSelectionData, and both redraw the whole list. Row clicks come back as
 * positions through handleItemClick, and getFilterOptionAt maps a position back to its facet.
 */
package com.taltelin.mobile.home.search.filter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.commons.service.FilterFacet

class FilterSelectionListAdapter<T : FilterFacet>(
    private val handleItemClick: (adapterPosition: Int) -> Unit,
    private val sortAndFilterRevamp: Boolean = false,
    headerTitle: String = "",
    onSectionExpanded: (adapter: ExpandableFilterHeaderAdapter<T>) -> Unit = {},
    onSectionCollapsed: () -> Unit = {},
    isBrandsFilter: Boolean = false,
    selectAllClickListener: (adapterPosition: Int) -> Unit = {}
) : ExpandableFilterHeaderAdapter<T>(
    headerTitle = headerTitle,
    onSectionExpanded = onSectionExpanded,
    onSectionCollapsed = onSectionCollapsed,
    isBrandsFilter = isBrandsFilter,
    selectAllClickListener = selectAllClickListener
) {
    // The adapter owns this list, so later changes to the caller's list do not change which rows
    // show as checked.
    private val selectedOptions = mutableListOf<T>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // When the revamp flag is on, the parent builds the holders. Otherwise every row is a
        // FilterOptionViewHolder.
        return if (sortAndFilterRevamp) {
            super.onCreateViewHolder(parent, viewType)
        } else {
            onCreateCustomViewHolder(parent, viewType)
        }
    }

    fun updateData(availableOptions: List<T>, selectedOptions: List<T>) {
        // Clearing before addAll replaces the selection instead of merging into it. Duplicates in
        // the input are kept.
        this.selectedOptions.clear()
        this.selectedOptions.addAll(selectedOptions)
        // The options go into the parent's store together with the revamp flag.
        super.expandableFiltersWithHeader.setFilters(availableOptions, sortAndFilterRevamp)
        notifyDataSetChanged()
    }

    fun updateSelectionData(selectedOptions: List<T>) {
        this.selectedOptions.clear()
        this.selectedOptions.addAll(selectedOptions)
        // The whole list is refreshed because any row's checked state may have changed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (sortAndFilterRevamp) {
            // In revamp mode the parent binds first. The facet is then configured only when the
            // holder is a FilterOptionViewHolder.
            super.onBindViewHolder(holder, position)
        }
        // Positions with no stored facet get no configure call.
        val item = super.expandableFiltersWithHeader.getOrNull(position) as FilterFacet?
        if (item != null) {
            (holder as? FilterOptionViewHolder)?.configure(item, selectedOptions)
        }
    }

    override fun getItemCount(): Int {
        // The count comes from the parent's store, not from the selection.
        return super.expandableFiltersWithHeader.count
    }

    fun getFilterOptionAt(position: Int): T? {
        // This gives null when the store has no item at that position, so callers must handle
        // null.
        return super.expandableFiltersWithHeader.getOrNull(position)
    }

    override fun onCreateCustomViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every holder gets the same position callback, which callers can resolve with
        // getFilterOptionAt.
        return FilterOptionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.filter_option, parent, false),
            handleItemClick
        )
    }

    override fun getCustomItemViewType(position: Int): Int {
        // Every custom row reports the same view type.
        return 1
    }

}
