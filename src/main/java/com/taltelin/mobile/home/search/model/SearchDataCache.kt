/*
 * Holds mutable search state that callers can share. The search term and active filter are read
 * and written through the held request, so both depend on that request being set.
 */
package com.taltelin.mobile.home.search.model

import com.taltelin.mobile.modality.domain.Modality

/**
 * Cache of [deepSearchRequest], [espotParameters], [categoryId], [modality] and [categoryName].
 */
data class SearchDataCache(
    var deepSearchRequest: DeepSearchRequest? = null,
    var espotParameters: Map<String, String> = emptyMap(),
    var categoryId: String? = null,
    var modality: Modality? = null,
    var categoryName: String? = null
) {
    var activeFilter: String?
        get() = deepSearchRequest?.activeFilter
        set(value) {
            // Does nothing while deepSearchRequest is null, so a filter set before a request
            // exists is lost.
            deepSearchRequest?.activeFilter = value
        }

    fun isCategorySearch(): Boolean {
        return categoryId != null
    }

    fun isSearchWithSearchTerm(): Boolean {
        return getSearchTerm().isNotEmpty()
    }

    /**
     * Yields an empty string when no request is held, so isSearchWithSearchTerm then returns
     * false.
     */
    fun getSearchTerm() = deepSearchRequest?.searchTerm ?: ""

    /**
     * Resets the request, espot parameters and modality; category data is kept.
     */
    fun clear() {
        deepSearchRequest = null
        espotParameters = emptyMap()
        modality = null
    }
}
