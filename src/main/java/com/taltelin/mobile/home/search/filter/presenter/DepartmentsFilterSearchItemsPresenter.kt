/*
 * Drives the department filter: it shows the stored department hierarchy, lets the user replace or
 * reset it, and re-runs the deep search for the chosen department. fetchAvailableFiltersFor writes
 * the current hierarchy into the shared DeepSearchRequest and then calls DeepSearchHelper. Its
 * callback lands in handleApiResult, which rebuilds filterData and passes the outcome to the view.
 * Whenever a hierarchy becomes current, it is reported to FilterApplyResetBehaviour.
 */
package com.taltelin.mobile.home.search.filter.presenter

import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy
import com.taltelin.mobile.home.search.filter.contract.DepartmentsFilterContract
import com.taltelin.mobile.home.search.filter.model.CategoryLevel
import com.taltelin.mobile.home.search.filter.model.FilterActionType
import com.taltelin.mobile.home.search.filter.model.FilterLoadingState
import com.taltelin.mobile.home.search.model.DeepSearchError
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.model.DeepSearchResult
import com.taltelin.mobile.home.search.service.DeepSearchHelper
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.search.FilterApplyResetBehaviour
import com.taltelin.mobile.search.FilterData
import com.taltelin.mobile.search.FilterDataCreator
import com.taltelin.mobile.util.Either
import javax.inject.Inject

/**
 * Presenter for the department filter.
 */
class DepartmentsFilterSearchItemsPresenter constructor(
    private val deepSearchRequest: DeepSearchRequest,
    private val isModifyOrderFlow: Boolean,
    override var filterData: FilterData,
    private val deepSearchHelper: DeepSearchHelper,
    private val filterApplyResetBehaviour: FilterApplyResetBehaviour
) : DepartmentsFilterContract.Presenter() {

    /**
     * This uses viewOrThrow, so it must run only while a view is attached; the search callback
     * uses view? instead and skips its view calls when the view is gone.
     */
    override fun onViewAttached() {

        viewOrThrow.showItems(
            filterData.departments,
            filterData.itemHierarchy
        )

        // Mark the current departments as the last applied ones.
        filterApplyResetBehaviour.onCurrentDepartmentsApplied(filterData.itemHierarchy)
    }

    override fun fetchAvailableFiltersFor(actionType: FilterActionType) {
        showLoading(actionType.toFilterLoadingState())
        // The request is updated before the search call because the same object is sent, then
        // handed to handleApiResult and on to the view.
        refreshFiltersBasedOnSelection(deepSearchRequest)
        deepSearchHelper.performSearch(deepSearchRequest, isModifyOrderFlow) { deepSearchResultEither ->
            handleApiResult(deepSearchRequest, deepSearchResultEither, actionType)
        }
    }

    private fun handleApiResult(
        deepSearchRequest: DeepSearchRequest,
        deepSearchResultEither: Either<DeepSearchError, DeepSearchResult>,
        actionType: FilterActionType
    ) {
        view?.showLoadingDialog(FilterLoadingState.NONE)

        // A Left result becomes null. filterData then keeps its value, but setResultData is still
        // called, receiving the null result.
        val result = if (deepSearchResultEither.isRight()) {
            deepSearchResultEither.right()
        } else {
            null
        }

        // filterData is rebuilt only when both results and metadata are present. It keeps the old
        // sort item and takes the hierarchy and search filter from the request.
        result?.results?.let { resultData ->
            resultData.metadata?.let { metadata ->
                filterData = FilterDataCreator.createFilterData(
                    metadata,
                    resultData.searchString,
                    deepSearchRequest.finalFilterHierarchy,
                    filterData.sortItem,
                    deepSearchRequest.searchFilter
                )

                // Store the new filter data in the behaviour and mark the
                // current departments as applied:
                filterApplyResetBehaviour.setAppliedFilterDataData(filterData)
                filterApplyResetBehaviour.onCurrentDepartmentsApplied(filterData.itemHierarchy)
            }
        }

        view?.setResultData(deepSearchRequest, filterData, actionType, result)
    }

    private fun showLoading(loadingState: FilterLoadingState) {
        view?.showLoadingDialog(loadingState)
    }

    private fun refreshFiltersBasedOnSelection(deepSearchRequest: DeepSearchRequest) {
        // last() throws on an empty hierarchy, so itemHierarchy needs at least one item; the
        // deepest selected level decides the tax number. startingIndex 0 restarts results from the
        // first entry.
        val finalSelectedItem = filterData.itemHierarchy.last()
        deepSearchRequest.taxNumber = finalSelectedItem.taxNumber
        deepSearchRequest.startingIndex = 0
        deepSearchRequest.finalFilterHierarchy = filterData.itemHierarchy
        deepSearchRequest.searchType = SearchType.FILTER_SEARCH.toCficEventSearchType()
    }

    override fun setFilters(selectedHierarchy: List<ItemHierarchy>) {
        // This only updates state and the behaviour; no search runs until fetchAvailableFiltersFor
        // is called.
        filterData.itemHierarchy = selectedHierarchy
        filterApplyResetBehaviour.onCurrentDepartmentsApplied(selectedHierarchy)
    }

    override fun resetFilter() {
        // reset to department all
        val item = ItemHierarchy(
            CategoryLevel.DEPARTMENT,
            null,
            FILTER_DISPLAY_ALL
        )
        // With a one-item hierarchy, refreshFiltersBasedOnSelection takes this item as the last
        // one, so the search is rebuilt for the department level named All.
        filterData.itemHierarchy = listOf(item)
        fetchAvailableFiltersFor(FilterActionType.RESET)
    }

    class Factory @Inject constructor(private val deepSearchHelper: DeepSearchHelper) {
        fun get(
            deepSearchRequest: DeepSearchRequest,
            isModifyOrderFlow: Boolean,
            filterData: FilterData,
            callback: (Boolean, Boolean) -> Unit
        ): DepartmentsFilterSearchItemsPresenter {
            // Each presenter gets its own behaviour, built on the same FilterData instance the
            // presenter receives.
            val filterApplyResetBehaviour = FilterApplyResetBehaviour(filterData, callback)
            return DepartmentsFilterSearchItemsPresenter(
                deepSearchRequest,
                isModifyOrderFlow,
                filterData,
                deepSearchHelper,
                filterApplyResetBehaviour
            )
        }
    }

    companion object {
        const val FILTER_DISPLAY_ALL = "All"
    }
}
