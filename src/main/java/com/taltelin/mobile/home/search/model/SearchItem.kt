package com.taltelin.mobile.home.search.model

/**
 * One row of the search suggestions or search history list: the [term] shown and its
 * [SearchItemType].
 */
data class SearchItem(
    val term: String,
    @SearchItemType val type: Int
)
