package com.taltelin.mobile.home.search.model

/**
 * A failed deep search: the request that failed and the service's message, if any.
 */
data class DeepSearchError(
    val request: DeepSearchRequest,
    val errorMessage: String?
)
