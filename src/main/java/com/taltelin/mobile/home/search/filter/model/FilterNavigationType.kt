package com.taltelin.mobile.home.search.filter.model

/**
 * Where the sort and filter flow goes next.
 */
enum class FilterNavigationType {
    NONE,
    SORT_AND_FILTER,
    SORT_BY_OPTIONS,
    DEPARTMENTS,
    BRANDS,
    NUTRITIONS,
    SEARCH
}
