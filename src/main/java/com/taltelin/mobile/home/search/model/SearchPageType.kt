package com.taltelin.mobile.home.search.model

/**
 * Which kind of search a results page shows.
 */
enum class SearchPageType {
    DEEP_SEARCH,
    CATEGORY_SEARCH,
    ESPOT_SEARCH
}
