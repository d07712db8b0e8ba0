package com.taltelin.mobile.home.search.filter.adapter.department

import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy

/**
 * Told the department hierarchy, root first, of the department row that was tapped.
 */
interface DepartmentItemSelectionListener {
    fun onItemClick(selectedItems: List<ItemHierarchy>)
}
