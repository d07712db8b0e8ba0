package com.taltelin.mobile.home.search.model

import com.taltelin.mobile.commons.data.model.SearchErrorData

/**
 * Error state of a deep search: the term and search type that failed, and the service's error.
 */
data class ErrorStateData(
    val searchTerm: String,
    val searchType: Int,
    val searchErrorData: SearchErrorData?
)
