/*
 * Holds a flat list of filter items for a list display. When the revamp flag passed to setFilters
 * is on, a header row sits at position 0, and the items below it count only while expanded.
 * Position-based methods shift by one in that mode, while indexOf, countWithoutHeader and the
 * insert and remove helpers work on raw list indices.
 */
package com.taltelin.mobile.home.search.filter.model

import com.taltelin.mobile.home.search.util.clearAndAdd

class ExpandableFiltersWithHeader<T> {
    private var sortAndFilterRevamp = false
    private val filterItems = mutableListOf<T>()
    var isCollapsed: Boolean = true
        private set

    fun setFilters(filters: List<T> = listOf(), sortAndFilterRevamp: Boolean = false) {
        this.sortAndFilterRevamp = sortAndFilterRevamp
        filterItems.clearAndAdd(filters)
    }

    fun expandFilters() {
        isCollapsed = false
    }

    fun collapseFilters() {
        isCollapsed = true
    }

    /**
     * With the flag on and three items, collapsed gives 1 and expanded gives 4; an empty list
     * gives 0 either way.
     */
    val count: Int
        get() =
            if (sortAndFilterRevamp) {
                if (filterItems.isEmpty())
                    0
                else if (isCollapsed)
                    1
                else
                    1 + filterItems.size
            } else {
                filterItems.size
            }

    fun getPositionOf(item: T): Int {
        return if (sortAndFilterRevamp) {
            if (filterItems.contains(item))
                filterItems.indexOf(item) + 1
            else
                -1
        } else
            filterItems.indexOf(item)
    }

    fun getOrNull(position: Int): T? {
        // In header mode position 0 maps to -1, so the header yields null.
        val _position = if (sortAndFilterRevamp) position - 1 else position
        return filterItems.getOrNull(_position)
    }

    val countWithoutHeader: Int
        get() = filterItems.size

    fun indexOf(filter: T): Int = filterItems.indexOf(filter)

    fun insertFiltersAfter(parent: T, children: List<T>) {
        val index = indexOf(parent)
        if (index < 0) return
        filterItems.addAll(index + 1, children)
    }

    fun removeFiltersAfter(parent: T, children: List<T>) {
        if (filterItems.contains(parent))
            filterItems.removeAll(children)
    }

    fun selectFilters(predicate: (T) -> Boolean): List<T> {
        return filterItems.filter(predicate)
    }
}
