package com.taltelin.mobile.home.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.taltelin.mobile.components.search.SearchValidator
import com.taltelin.mobile.home.search.model.EmpathyPredictiveSearchData
import com.taltelin.mobile.home.search.model.PredictiveSearchData
import com.taltelin.mobile.home.search.model.ViewState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

/**
 * The state each predictive search request starts in, at once for every keystroke.
 */
@ExperimentalCoroutinesApi
@FlowPreview
internal fun predictiveSearchValidatorLiveDataInitializer(
    viewModel: BaseSearchViewModel
): LiveData<ViewState<PredictiveSearchData, String, String>> =
    viewModel.predictiveSearchChannel.asFlow()
        .map { viewModel.predictiveSearchValidator(it) }
        .asLiveData()

/**
 * The results of the predictive searches, for valid terms only, once typing pauses for the
 * configured delay; a newer request cancels a search still running.
 */
@ExperimentalCoroutinesApi
@FlowPreview
internal fun predictiveSearchResultLiveDataInitializer(
    viewModel: BaseSearchViewModel
): LiveData<ViewState<PredictiveSearchData, String, String>> =
    viewModel.predictiveSearchChannel.asFlow()
        .debounce(viewModel.predictiveSearchDelay)
        .filter { SearchValidator.isValidSearchTerm(it.searchTerm) }
        .mapLatest { viewModel.fetchPredictiveSearchResult(it) }
        .asLiveData()

/**
 * The Empathy suggestions for what is typed, once typing pauses: the first request almost at once,
 * later ones after the configured delay.
 */
@ExperimentalCoroutinesApi
@FlowPreview
internal fun empathyPredictiveSearchLiveDataInitializer(
    viewModel: BaseSearchViewModel
): LiveData<EmpathyPredictiveSearchData> =
    viewModel.empathyPredictiveSearchChannel.asFlow()
        .debounce { viewModel.getEmpathySuggestionsDelay() }
        .mapLatest { viewModel.fetchEmpathyPredictiveSearch(it) }
        .asLiveData()
