package com.taltelin.mobile.search.filter.adapters

/**
 * Header row of a filter section: its title and the names of the filters applied in it.
 */
data class FilterHeaderData(
    val headerTitle: String,
    var appliedFilters: List<String> = emptyList()
)
