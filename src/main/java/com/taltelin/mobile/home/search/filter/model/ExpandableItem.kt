/*
 * Tree node carrying data, a depth level defaulting to the department id, and optional children.
 * Building a node links each child back to it and flags the last child. Only nodes with children
 * can be marked expanded.
 */
package com.taltelin.mobile.home.search.filter.model

data class ExpandableItem<T>(
    val data: T,
    val level: Int = CategoryLevel.DEPARTMENT.id,
    val subExpandableItems: List<ExpandableItem<T>>? = null
) {

    var expanded: Boolean = false
        private set

    var isLastChild: Boolean = false
        private set

    var parent: ExpandableItem<T>? = null
        private set

    init {
        subExpandableItems?.lastOrNull()?.isLastChild = true
        subExpandableItems?.forEach { child -> child.parent = this }
    }

    fun isExpandable(): Boolean = subExpandableItems.orEmpty().isNotEmpty()

    fun setExpanded() {
        if (isExpandable()) this.expanded = true
    }

    fun setCollapsed() {
        expanded = false
    }

}
