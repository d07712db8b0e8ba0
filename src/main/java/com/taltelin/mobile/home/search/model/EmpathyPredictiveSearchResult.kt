package com.taltelin.mobile.home.search.model

/**
 * Empathy suggestions for the typed [searchTerm]; [searchLayout] is 0 for suggestions of a full
 * term and 1 for the trending list shown for shorter input.
 */
data class EmpathyPredictiveSearchData(
    val suggestions: List<SearchItem>,
    val searchLayout: Int,
    val searchTerm: String
) {
    /**
     * True when a full search term found no suggestions; the trending list shown for shorter input
     * never counts as empty results.
     */
    fun noResultFromEmpathy(): Boolean = searchLayout == 0 && suggestions.isEmpty()
}
