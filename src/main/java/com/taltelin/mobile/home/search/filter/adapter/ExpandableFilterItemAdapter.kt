/*
 * Adds a tree of expandable items to the filter section adapter. `sortAndFilterRevamp` decides
 * whether the header row and its view type from the superclass are used. When it is false, the
 * subclass's `getViewHolder` and view types serve every position. `onExpand` collapses other
 * expanded items before expanding one. `onCollapse` closes children before their parent. Each
 * change updates the model first, then notifies the item's row and the row range of its direct
 * sub-items.
 */
package com.taltelin.mobile.home.search.filter.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.home.search.filter.model.ExpandableItem
import com.taltelin.mobile.home.search.filter.model.collapseFilter
import com.taltelin.mobile.home.search.filter.model.expandFilter
import com.taltelin.mobile.home.search.filter.model.getExpandedFilters
import com.taltelin.mobile.home.search.filter.model.getOtherExpandedFilters

abstract class ExpandableFilterItemAdapter<T>(
    private val sortAndFilterRevamp: Boolean,
    headerTitle: String,
    onSectionExpanded: (ExpandableFilterHeaderAdapter<ExpandableItem<T>>) -> Unit = {},
    onSectionCollapsed: () -> Unit = {},
) : ExpandableFilterHeaderAdapter<ExpandableItem<T>>(
    headerTitle,
    onSectionExpanded,
    onSectionCollapsed
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With the flag off no header holder is ever created.
        return if (sortAndFilterRevamp) {
            super.onCreateViewHolder(parent, viewType)
        } else {
            getViewHolder(parent, viewType)
        }
    }

    override fun getItemCount() = expandableFiltersWithHeader.count

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With the flag on, position 0 is still passed to `bindDataToViewHolder` when `getOrNull`
        // yields an item there.
        if (sortAndFilterRevamp)
            super.onBindViewHolder(holder, position)

        // A position with no item in the model is left unbound.
        val expandableItem = expandableFiltersWithHeader.getOrNull(position) ?: return
        bindDataToViewHolder(holder, expandableItem)
    }

    abstract fun bindDataToViewHolder(
        holder: RecyclerView.ViewHolder,
        expandableItem: ExpandableItem<T>
    )

    override fun getItemViewType(position: Int) =
        if (sortAndFilterRevamp) {
            super.getItemViewType(position)
        } else {
            getCustomItemViewType(position)
        }

    abstract fun getViewHolder(parent: ViewGroup, level: Int): RecyclerView.ViewHolder

    // Only the items returned by `getOtherExpandedFilters` are collapsed, and only those still
    // expanded.
    protected fun onExpand(item: ExpandableItem<T>) {
        getOtherExpandedFilters(expandableFiltersWithHeader, item).forEach { other ->
            if (other.expanded) {
                onCollapse(other)
            }
        }
        expandItem(item)
    }

    // Children are collapsed depth-first because each removal counts only direct sub-items.
    // Grandchild rows must already be gone for the parent's range to match.
    protected fun onCollapse(item: ExpandableItem<T>) {
        item.subExpandableItems?.forEach { onCollapse(it) }
        if (item.expanded) {
            collapseItem(item)
        }
    }

    protected fun collapseAll() {
        getExpandedFilters(expandableFiltersWithHeader).forEach { it ->
            collapseItem(it)
        }
    }

    private fun expandItem(expandableItem: ExpandableItem<T>) {
        expandableFiltersWithHeader.expandFilter(expandableItem)
        // The position is read after the model changes. At -1 the model is updated but no row is
        // notified.
        val position: Int = expandableFiltersWithHeader.getPositionOf(expandableItem)
        if (position == -1) return
        notifyItemChanged(position)
        // An item at position 4 with 3 sub-items inserts rows 5 to 7.
        expandableItem.subExpandableItems?.let { list ->
            notifyItemRangeInserted(position + 1, list.size)
        }
    }

    protected fun expandHierarchy(item: ExpandableItem<T>) {
        // Ancestors expand from the top down, so each parent's rows exist before the child's
        // position is looked up.
        item.parent?.let(::expandHierarchy)
        expandItem(item)
    }

    private fun collapseItem(expandableItem: ExpandableItem<T>) {
        expandableFiltersWithHeader.collapseFilter(expandableItem)
        val position: Int = expandableFiltersWithHeader.getPositionOf(expandableItem)
        // An item with no position still has its model state collapsed but sends no notifications.
        if (position == -1) return
        notifyItemChanged(position)
        expandableItem.subExpandableItems?.let { list ->
            notifyItemRangeRemoved(position + 1, list.size)
        }
    }
}
