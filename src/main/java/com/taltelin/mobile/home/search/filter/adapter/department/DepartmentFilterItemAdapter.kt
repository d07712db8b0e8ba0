/*
 * Drives a three-level department, category and subcategory filter list in a RecyclerView.
 * setDepartmentData turns departments into expandable items, orders them by variant, may put an
 * "All" entry first, hands the list to expandableFiltersWithHeader and flags one item as selected.
 * View holders call back into selectFilter and expandFilter; selectFilter moves the single
 * selected flag and reports the path from the top level down to the tapped item. Each item's level
 * serves as its view type, which picks the layout and holder class.
 */
package com.taltelin.mobile.home.search.filter.adapter.department

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.abacus.Variant
import com.taltelin.mobile.commons.service.Department
import com.taltelin.mobile.home.search.component.DeptFilterPopularityBasedComparator
import com.taltelin.mobile.home.search.filter.adapter.ExpandableFilterHeaderAdapter
import com.taltelin.mobile.home.search.filter.adapter.ExpandableFilterItemAdapter
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy
import com.taltelin.mobile.home.search.filter.model.CategoryLevel
import com.taltelin.mobile.home.search.filter.model.ExpandableItem
import com.taltelin.mobile.home.search.util.toExpandableItems

/**
 * Department filter list adapter
 */
class DepartmentFilterItemAdapter(
    private val allDepartmentText: String,
    private val itemSelectionListener: DepartmentItemSelectionListener,
    private val isCategorySearch: Boolean = false,
    private val sortAndFilterRevamp: Boolean = false,
    headerTitle: String = "",
    onSectionExpanded: (ExpandableFilterHeaderAdapter<ExpandableItem<DepartmentFilterData>>) -> Unit = {},
    onSectionCollapsed: () -> Unit = {},
) : ExpandableFilterItemAdapter<DepartmentFilterData>(sortAndFilterRevamp, headerTitle, onSectionExpanded, onSectionCollapsed) {

    // Tracks the one item whose selected flag is set. It starts as a placeholder outside the list,
    // so the first deselect finds no position for it and skips the row refresh.
    private var selectedExpandableItem: ExpandableItem<DepartmentFilterData> = ExpandableItem(DepartmentFilterData())

    fun setDepartmentData(
        departments: List<Department>,
        selectedItemHierarchies: List<ItemHierarchy>,
        orderingVariant: Variant = Variant.A
    ) {

        // Only the top-level list is reordered here. Each item's subExpandableItems keep the order
        // they came in.
        var departmentsAndAll = departments.toExpandableItems()
        when (orderingVariant) {
            Variant.A -> departmentsAndAll.sortBy { it.data.name }
            // Orders by count, highest first, then by name. For example, Home 9, Toys 5 and Baby 5
            // become Home, Baby, Toys. Variants other than A, B and C keep the incoming order.
            Variant.B -> departmentsAndAll.sortWith(compareByDescending<ExpandableItem<DepartmentFilterData>> { it.data.count }.thenBy { it.data.name })
            Variant.C -> departmentsAndAll.sortWith(DeptFilterPopularityBasedComparator())
            else -> {}
        }

        // In a category search, "All" is added only when there are no departments. Either way the
        // list is non-empty before first() below is called.
        if (isCategorySearch) {
            if (departmentsAndAll.isEmpty()) {
                departmentsAndAll = addAllDepartment(departmentsAndAll)
            }
        } else {
            departmentsAndAll = addAllDepartment(departmentsAndAll)
        }

        expandableFiltersWithHeader.setFilters(departmentsAndAll, sortAndFilterRevamp)
        // Only the last hierarchy entry's taxNumber is matched, so the deepest level of the
        // previous selection decides which item is selected again.
        val selectedItem = findSelectedItem(selectedItemHierarchies.lastOrNull()?.taxNumber, departmentsAndAll)

        // A found item has its ancestors expanded so its row is visible. Otherwise the first entry
        // is used, which is "All" unless a category search returned departments.
        selectedExpandableItem = if (selectedItem != null) {
            expandHierarchy(selectedItem)
            selectedItem
        } else {
            departmentsAndAll.first()
        }

        selectedExpandableItem.data.selected = true
        // The whole list was replaced, so a full refresh is used rather than notifying single
        // rows.
        notifyDataSetChanged()
    }

    // Inserts at index 0, changing the passed list in place, and returns that same list. The entry
    // has a count of 0 and sits at the department level.
    fun addAllDepartment(
        expandableItems: MutableList<ExpandableItem<DepartmentFilterData>>
    ): MutableList<ExpandableItem<DepartmentFilterData>> {
        expandableItems.add(
            0,
            ExpandableItem(
                DepartmentFilterData(null, "All", allDepartmentText, 0, CategoryLevel.DEPARTMENT),
                level = CategoryLevel.DEPARTMENT.id
            )
        )
        return expandableItems
    }

    // Searches depth-first to three levels and checks each item before its children, so the first
    // match wins. A null selectedItemId matches the first item whose id is also null.
    private fun findSelectedItem(
        selectedItemId: String?,
        items: List<ExpandableItem<DepartmentFilterData>>
    ): ExpandableItem<DepartmentFilterData>? {
        items.forEach {
            when {
                it.data.id == selectedItemId -> return it
                it.subExpandableItems != null -> {
                    it.subExpandableItems?.forEach {
                        when {
                            it.data.id == selectedItemId -> return it
                            it.subExpandableItems != null -> {
                                it.subExpandableItems?.forEach {
                                    if (it.data.id == selectedItemId) return it
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    // Department and category rows share the arrow holder class, and subcategory rows use the
    // plain holder. Any other level value throws.
    override fun getViewHolder(parent: ViewGroup, level: Int): RecyclerView.ViewHolder {
        return when (level) {
            CategoryLevel.DEPARTMENT.id -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.search_filter_category_item_dept_level, parent, false)
                DepartmentFilterViewHolderWithArrow(view, this::selectFilter, this::expandFilter)
            }
            CategoryLevel.CATEGORY.id -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.search_filter_category_item_category_level, parent, false)
                DepartmentFilterViewHolderWithArrow(view, this::selectFilter, this::expandFilter)
            }
            CategoryLevel.SUB_CATEGORY.id -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.search_filter_category_item_subcategory_level, parent, false)
                DepartmentFilterViewHolder(view, this::selectFilter, this::expandFilter)
            }
            else -> throw IllegalStateException("Invalid Item Hierarchy Level")
        }
    }

    // The old item is deselected before the new one is flagged. If the same item is tapped again,
    // it therefore ends up selected.
    private fun selectFilter(expandableItem: ExpandableItem<DepartmentFilterData>) {
        deselectOldSelectedItem()
        expandableItem.data.selected = true
        selectedExpandableItem = expandableItem
        val itemHierarchies = mutableListOf<ItemHierarchy>()
        addItemHierarchyFrom(expandableItem, itemHierarchies)
        itemSelectionListener.onItemClick(itemHierarchies)
    }

    private fun deselectOldSelectedItem() {
        selectedExpandableItem.data.selected = false
        if (expandableFiltersWithHeader.getPositionOf(selectedExpandableItem) != RecyclerView.NO_POSITION) {
            notifyItemChanged(expandableFiltersWithHeader.getPositionOf(selectedExpandableItem))
        }
    }

    // Walks up through parent links, inserting each level at index 0, so the list ends up top
    // level first. For example, subcategory S under category C under department D gives [D, C, S].
    private fun addItemHierarchyFrom(
        expandableItem: ExpandableItem<DepartmentFilterData>,
        itemHierarchies: MutableList<ItemHierarchy>
    ) {
        itemHierarchies.add(
            0,
            ItemHierarchy(expandableItem.data.level, expandableItem.data.id, expandableItem.data.name)
        )
        val parent = expandableItem.parent
        if (parent != null) {
            addItemHierarchyFrom(parent, itemHierarchies)
        }
    }

    // Expanding and collapsing are left to the base class's onExpand and onCollapse.
    private fun expandFilter(expandableItem: ExpandableItem<DepartmentFilterData>, expanded: Boolean) {
        if (expanded) onExpand(expandableItem) else onCollapse(expandableItem)
    }

    override fun bindDataToViewHolder(
        holder: RecyclerView.ViewHolder,
        expandableItem: ExpandableItem<DepartmentFilterData>
    ) {
        if (holder is DepartmentFilterViewHolderWithArrow) {
            holder.setData(expandableItem)
        } else if (holder is DepartmentFilterViewHolder) {
            holder.setData(expandableItem)
        }
    }

    // If the list is empty, the previous item stays deselected and nothing is selected. Sections
    // are collapsed only when the first entry has a position in the list.
    fun selectFirst() {
        deselectOldSelectedItem()
        val expandableItem = expandableFiltersWithHeader.getOrNull(0)
        if (null != expandableItem) {
            selectedExpandableItem = expandableItem
            selectedExpandableItem.data.selected = true
            val position = expandableFiltersWithHeader.getPositionOf(selectedExpandableItem)
            if (position != RecyclerView.NO_POSITION) {
                notifyItemChanged(position)
                collapseAll()
            }
        }
    }

    // Uses the item's level as its view type. A position with no item falls back to the department
    // level, which uses the department layout.
    override fun getCustomItemViewType(position: Int): Int {
        return expandableFiltersWithHeader.getOrNull(position)?.level ?: CategoryLevel.DEPARTMENT.id
    }

    override fun onCreateCustomViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return getViewHolder(parent, viewType)
    }
}
