package com.taltelin.mobile.home.search.filter.model

/**
 * Value of the search request's broader-category parameter.
 */
enum class BroaderCategorySearchStatus(val searchQuery: String) {
    CONTINUE("continue")
}
