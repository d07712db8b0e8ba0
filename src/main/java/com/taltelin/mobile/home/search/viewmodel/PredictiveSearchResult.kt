/*
 * Runs a suggestive search for a request and maps the result onto a view state. An invalid term
 * gives None without any repository call, a Left result gives Error and a Right result gives
 * Success.
 */
package com.taltelin.mobile.home.search.viewmodel

import com.taltelin.mobile.components.search.SearchValidator
import com.taltelin.mobile.home.search.model.PredictiveSearchData
import com.taltelin.mobile.home.search.model.PredictiveSearchRequest
import com.taltelin.mobile.home.search.model.ViewState
import com.taltelin.mobile.util.Either

internal suspend fun BaseSearchViewModel.fetchPredictiveSearchResult(
    request: PredictiveSearchRequest
): ViewState<PredictiveSearchData, String, String> {
    if (!SearchValidator.isValidSearchTerm(request.searchTerm)) {
        return ViewState.None
    }
    return when (val response = searchRepository.performSuggestiveSearch(
        request,
        intentArgs.modality
    )) {
        is Either.Left -> {
            // A null Left value becomes an empty message, so the Error state never carries a null
            // string.
            ViewState.Error(
                data = response.left() ?: ""
            )
        }
        is Either.Right -> {
            ViewState.Success(
                data = response.right()
            )
        }
    }
}
