package com.taltelin.mobile.components.search

/**
 * Utility class containing information about whether or not a search term is valid.
 */
object SearchValidator {

    private const val MIN_SEARCH_QUERY_LENGTH = 3

    /**
     * Check if the given search term, once trimmed, meets the minimum length
     * @param searchTerm The search term to check
     */
    fun isValidSearchTerm(searchTerm: String): Boolean {
        // Whitespace doesn't count, for example "  ab " trims to length 2, which is invalid.
        return searchTerm.trim().length >= MIN_SEARCH_QUERY_LENGTH
    }
}
