package com.taltelin.mobile.home.search.model

import com.taltelin.mobile.home.search.filter.model.SortAndFilterData

/**
 * What the sort and filter screen is opened with: the request to repeat and the filters applied.
 */
data class SortAndFilterIntentData(
    val deepSearchRequest: DeepSearchRequest,
    val sortAndFilterData: SortAndFilterData
)
