/*
 * Fetches predictive suggestions for the typed text and wraps them with a layout flag and the
 * unchanged text; a failed or empty repository response becomes an empty suggestion list.
 */
package com.taltelin.mobile.home.search.viewmodel

import com.taltelin.mobile.home.search.model.EmpathyPredictiveSearchData
import com.taltelin.mobile.home.search.model.toSearchItems

internal suspend fun BaseSearchViewModel.fetchEmpathyPredictiveSearch(
    text: String
): EmpathyPredictiveSearchData {
    // Text under three characters is sent as a null term, so for "ab" the repository is queried
    // without a term and the layout flag below becomes 1.
    val searchTerm = if (text.length < 3) null else text
    val response = searchRepository.performEmpathySuggestionSearch(
        searchTerm,
        intentArgs.modality
    ).rightOrNull()

    val searchItems = response?.data?.let {
        it.toSearchItems()
    } ?: emptyList()

    return EmpathyPredictiveSearchData(
        suggestions = searchItems,
        searchLayout = if (text.length >= 3) {
            0
        } else {
            1
        },
        searchTerm = text
    )
}
