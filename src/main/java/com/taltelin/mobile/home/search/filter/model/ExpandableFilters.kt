package com.taltelin.mobile.home.search.filter.model

/**
 * Expands [item]: marks it expanded and shows its children right after it.
 */
fun <T> ExpandableFiltersWithHeader<ExpandableItem<T>>.expandFilter(item: ExpandableItem<T>) {
    item.setExpanded()
    if (item.expanded) {
        insertFiltersAfter(item, item.subExpandableItems.orEmpty())
    }
}

/**
 * Collapses [item]: marks it collapsed and hides its children.
 */
fun <T> ExpandableFiltersWithHeader<ExpandableItem<T>>.collapseFilter(item: ExpandableItem<T>) {
    item.setCollapsed()
    removeFiltersAfter(item, item.subExpandableItems.orEmpty())
}

/**
 * The shown filters that are expanded.
 */
fun <T> getExpandedFilters(filters: ExpandableFiltersWithHeader<ExpandableItem<T>>): List<ExpandableItem<T>> =
    filters.selectFilters { it.expanded }

/**
 * The shown filters that are expanded, other than [item] and the filters [item] sits under.
 */
fun <T> getOtherExpandedFilters(
    filters: ExpandableFiltersWithHeader<ExpandableItem<T>>,
    item: ExpandableItem<T>
): List<ExpandableItem<T>> {
    val ancestors = generateSequence(item.parent) { it.parent }.toList()
    return filters.selectFilters { it.expanded && it !== item && ancestors.none { ancestor -> ancestor === it } }
}
