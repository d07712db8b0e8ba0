package com.taltelin.mobile.home.search.model

/**
 * Loading state of a search results page. [resetSearchResults] is true when the results shown so
 * far are replaced rather than extended.
 */
sealed class LoadingStateData(val resetSearchResults: Boolean) {

    class DeepSearch(
        val searchTerm: String,
        val searchType: Int,
        resetSearchResults: Boolean
    ) : LoadingStateData(resetSearchResults)

    class CategorySearch(
        val searchType: Int,
        resetSearchResults: Boolean
    ) : LoadingStateData(resetSearchResults)

    class EspotSearch(
        val searchTerm: String,
        val espotCategoryType: Int,
        showFullLoading: Boolean
    ) : LoadingStateData(showFullLoading)

    class ApplyFilter(val searchType: Int) : LoadingStateData(true)

    class ResetFilter(val searchType: Int) : LoadingStateData(true)
}
