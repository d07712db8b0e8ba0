/*
 * Stores the request's term on the view model and picks the state shown before results arrive. It
 * uses the same SearchValidator check as fetchPredictiveSearchResult, so an invalid term gets
 * Success here and None there.
 */
package com.taltelin.mobile.home.search.viewmodel

import com.taltelin.mobile.components.search.SearchValidator
import com.taltelin.mobile.home.search.model.PredictiveSearchData
import com.taltelin.mobile.home.search.model.PredictiveSearchRequest
import com.taltelin.mobile.home.search.model.ViewState

/**
 * Validator for predictive search requests. Records the search term
 * and returns the initial state for the request.
 */
internal fun BaseSearchViewModel.predictiveSearchValidator(
    request: PredictiveSearchRequest
): ViewState<PredictiveSearchData, String, String> {
    val newViewState: ViewState<PredictiveSearchData, String, String>
    // The term is stored before validation, so it is updated even for a term that fails the check.
    previousPredictiveSearchTerm = request.searchTerm

    if (SearchValidator.isValidSearchTerm(request.searchTerm)) {
        newViewState = ViewState.Loading(request.searchTerm)
    } else {
        newViewState = ViewState.Success(PredictiveSearchData(request.searchTerm))
    }
    return newViewState
}
