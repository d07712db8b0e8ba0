/*
 * Base adapter for one collapsible filter section in which position 0 is always a header row and
 * subclasses supply every other row. Tapping the header toggles the section. Expanding reports
 * this adapter through `onSectionExpanded`; collapsing by tap also calls `onSectionCollapsed`.
 * Expand and collapse update `expandableFiltersWithHeader` first, then notify the header change
 * and an insert or remove of `countWithoutHeader` rows just below it.
 */
package com.taltelin.mobile.home.search.filter.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.home.search.filter.model.ExpandableFiltersWithHeader
import com.taltelin.mobile.search.filter.adapters.FilterHeaderData
import com.taltelin.mobile.search.filter.adapters.FilterHeaderViewHolder
import com.taltelin.mobile.ui.extensions.inflate

abstract class ExpandableFilterHeaderAdapter<T>(
    headerTitle: String,
    private val onSectionExpanded: (ExpandableFilterHeaderAdapter<T>) -> Unit,
    private val onSectionCollapsed: () -> Unit,
    private val isBrandsFilter: Boolean = false,
    private val selectAllClickListener: (Int) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Carries the title and the applied filter labels shown by the header on each bind.
    private val filterHeaderData: FilterHeaderData = FilterHeaderData(headerTitle)
    protected val expandableFiltersWithHeader: ExpandableFiltersWithHeader<T> =
        ExpandableFiltersWithHeader()
    // Set only by `changeSelectedApplyFilter` and passed to the header bind.
    private var filterSelectType = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER) {
            return FilterHeaderViewHolder(
                parent.inflate(
                    R.layout.search_filter_header
                )
            )
        } else {
            onCreateCustomViewHolder(parent, viewType)
        }
    }

    abstract fun onCreateCustomViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder

    abstract fun getCustomItemViewType(position: Int): Int

    // A subclass view type of 0 would be built as a header holder by `onCreateViewHolder`, since
    // `HEADER` is 0.
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            HEADER_POS -> HEADER
            else -> getCustomItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only header holders are bound here; other holders pass through untouched.
        val viewHolder = holder as? FilterHeaderViewHolder
        viewHolder?.bind(
            data = filterHeaderData,
            isCollapsed = expandableFiltersWithHeader.isCollapsed,
            isBrandFilter = isBrandsFilter,
            selectAllClickListener = selectAllClickListener,
            filterSelectType = filterSelectType
        ) {
            // The state is read after the toggle, so `onSectionExpanded` fires only when the
            // section has just opened.
            toggleExpandCollapse()
            if (!expandableFiltersWithHeader.isCollapsed) {
                onSectionExpanded(this)
            }
        }
    }

    fun isCollapsed() = expandableFiltersWithHeader.isCollapsed

    fun collapseSectionWithApply() {
        collapseSection()
        onSectionCollapsed()
    }

    // Unlike `collapseSectionWithApply`, this does not call `onSectionCollapsed`.
    fun collapseSection() {
        expandableFiltersWithHeader.collapseFilters()
        notifyItemChanged(HEADER_POS)
        // Rows start right after the header. With `countWithoutHeader` at 3, positions 1 to 3 are
        // removed.
        notifyItemRangeRemoved(HEADER_POS + 1, expandableFiltersWithHeader.countWithoutHeader)
    }

    private fun toggleExpandCollapse() {
        if (expandableFiltersWithHeader.isCollapsed) {
            expandSection()
        } else {
            collapseSectionWithApply()
        }
    }

    private fun expandSection() {
        expandableFiltersWithHeader.expandFilters()
        notifyItemChanged(HEADER_POS)
        notifyItemRangeInserted(
            HEADER_POS + 1,
            expandableFiltersWithHeader.countWithoutHeader
        )
    }

    fun setAppliedFilters(appliedFilters: List<String>) {
        filterHeaderData.appliedFilters = appliedFilters
        // Only the header row is redrawn to show the new labels.
        notifyItemChanged(HEADER_POS)
    }

    // No notify is sent, so the new value appears the next time the header binds.
    fun changeSelectedApplyFilter(selectAll: Int) {
        filterSelectType = selectAll
    }

    private companion object {
        /**
         * Position 0 and view type 0 share a value but mean different things.
         */
        const val HEADER_POS = 0
        const val HEADER = 0 // view type
    }
}
