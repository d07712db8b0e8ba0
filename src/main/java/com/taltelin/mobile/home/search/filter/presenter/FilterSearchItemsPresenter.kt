/*
 * Backs the main search filter screen. It tracks a nullable filterData and the last
 * DeepSearchResult, runs deep searches through DeepSearchHelper, and pushes filter state, required
 * fields and the sort selection to the view. performInitialSearchAndRefreshView keeps the
 * request's filters, while refreshViewAndPostAnalytics resets them to defaults. Both end in
 * performSearch, whose callback rebuilds filterData from the response metadata and then takes
 * either the reset path or the normal view-update path. Sort changes and resets reach
 * FilterApplyResetBehaviour through onFilterApplied.
 */
package com.taltelin.mobile.home.search.filter.presenter

import com.taltelin.mobile.commons.domains.SearchFilter
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy
import com.taltelin.mobile.home.search.filter.contract.FilterSearchItemsContract
import com.taltelin.mobile.home.search.filter.model.FilterLoadingState
import com.taltelin.mobile.home.search.filter.model.SortItem
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.model.DeepSearchResult
import com.taltelin.mobile.home.search.service.DeepSearchHelper
import com.taltelin.mobile.search.FilterApplyResetBehaviour
import com.taltelin.mobile.search.FilterData
import com.taltelin.mobile.search.FilterDataCreator
import javax.inject.Inject

/**
 * Presenter for the [FilterSearchItemsContract.View]
 */
class FilterSearchItemsPresenter constructor(
    private val filterText: String,
    filterData: FilterData?,
    private val deepSearchHelper: DeepSearchHelper,
    private val filterApplyResetBehaviour: FilterApplyResetBehaviour
) : FilterSearchItemsContract.Presenter() {

    override var deepSearchResult: DeepSearchResult? = null
    override var filterData: FilterData? = filterData

    private val HEADING = "HEADING"
    private val DEPARTMENT_ALL = "All"

    override fun setSelectedSort(sortItem: SortItem?) {
        sortItem?.let {
            // This skips the update when the chosen sort id equals the current one. For example,
            // with current id X, choosing X does nothing, while choosing Y stores Y, drops the
            // cached result and reports the change. When filterData is null the check passes, so
            // the cached result is still cleared and the behaviour notified.
            if (! (filterData != null && it.id == filterData?.sortItem?.id)) {
                filterData?.sortItem = it
                deepSearchResult = null
                onFilterApplied()
            }
        }
    }

    override fun onFilterApplied() {
        filterApplyResetBehaviour.onCurrentFilterDataApplied(filterData)
    }

    override fun getCurrentSearchQuery(): String =
        filterData?.searchQuery ?: ""

    override fun refreshViewAndPostAnalytics(
        deepSearchRequest: DeepSearchRequest,
        isModifyOrderFlow: Boolean
    ) {
        viewOrThrow.showLoadingDialog(FilterLoadingState.RESETTING)
        // Paging, filter, tax number, hierarchy and sort are all cleared or set to relevance
        // before searching, so the response reflects an unfiltered search.
        deepSearchRequest.startingIndex = 0
        deepSearchRequest.searchFilter = SearchFilter.defaultWithFacets
        deepSearchRequest.taxNumber = null
        deepSearchRequest.finalFilterHierarchy = null
        deepSearchRequest.sortItem = SortItem.relevance
        deepSearchRequest.sortTypeQuery = SortItem.relevance.searchQuery
        performSearch(deepSearchRequest, isModifyOrderFlow, shouldResetFilters = true)
    }

    override fun performInitialSearchAndRefreshView(deepSearchRequest: DeepSearchRequest, isModifyOrderFlow: Boolean) {
        viewOrThrow.showLoadingDialog(FilterLoadingState.LOADING)
        // Unlike the reset path, only paging and search type change here, so the current filters
        // and sort stay in the request.
        resetDeepSearchRequest(deepSearchRequest)
        performSearch(deepSearchRequest, isModifyOrderFlow, shouldResetFilters = false)
    }

    private fun resetDeepSearchRequest(deepSearchRequest: DeepSearchRequest) {
        deepSearchRequest.startingIndex = 0
        deepSearchRequest.searchType = SearchType.FILTER_SEARCH.toCficEventSearchType()
    }

    private fun performSearch(
        deepSearchRequest: DeepSearchRequest,
        isModifyOrderFlow: Boolean,
        shouldResetFilters: Boolean
    ) {
        deepSearchHelper.performSearch(deepSearchRequest, isModifyOrderFlow) {
            // viewOrThrow here requires the view to still be attached when the search completes.
            viewOrThrow.showLoadingDialog(FilterLoadingState.NONE)
            // On an error result, filterData and deepSearchResult keep their previous values, and
            // the branches below still run.
            if (it.isRight()) {
                deepSearchResult = it.right()
                deepSearchResult?.results?.let { results ->
                    results.metadata?.let { metaData ->
                        filterData = FilterDataCreator.createFilterData(
                            metaData,
                            results.searchString,
                            deepSearchRequest.finalFilterHierarchy,
                            deepSearchRequest.sortItem,
                            deepSearchRequest.searchFilter
                        )
                    }
                }
            }
            if (shouldResetFilters) {
                // The sort is forced to relevance even when filterData was not rebuilt. The data
                // is then stored as the applied baseline before being reported as current.
                filterData?.sortItem = SortItem.relevance
                refreshView()
                filterApplyResetBehaviour.setAppliedFilterDataData(filterData)
                onFilterApplied()
                viewOrThrow.onResetComplete()
            } else {
                viewOrThrow.setFilterState(
                    deepSearchRequest.searchFilter,
                    getDepartmentFilterText()
                )
                viewOrThrow.showRequireField(filterData)
                filterData?.let { viewOrThrow.setSelectedSortItem(it.sortItem) }
            }
        }
    }

    override fun getDepartmentFilterText(): String {
        val item: ItemHierarchy? =
            filterData?.itemHierarchy?.lastOrNull()
        // The deepest hierarchy level names the department; with no filterData, an empty hierarchy
        // or a null name, it falls back to All.
        return item?.displayName ?: DEPARTMENT_ALL
    }

    private fun refreshView() {
        // This shows the default faceted filter rather than filterData.searchFilter, matching the
        // defaults written into the request on reset.
        viewOrThrow.setFilterState(SearchFilter.defaultWithFacets, getDepartmentFilterText())
        viewOrThrow.showRequireField(filterData)
        viewOrThrow.setResultData()
        filterData?.let { viewOrThrow.setSelectedSortItem(it.sortItem) }
    }

    override fun onViewAttached() {
        // The description joins filterText, the query and HEADING; for example, Filter and milk
        // give "Filter milk ,HEADING".
        viewOrThrow.setHeaderContentDescription(
            filterText + " " +
                    (filterData?.searchQuery ?: "") + " ," + HEADING
        )
        viewOrThrow.showRequireField(filterData)
        viewOrThrow.setFilterState(filterData?.searchFilter, getDepartmentFilterText())
    }

    class Factory @Inject constructor() {
        fun get(
            filterText: String,
            filterData: FilterData,
            deepSearchHelper: DeepSearchHelper,
            callback: (Boolean, Boolean) -> Unit
        ): FilterSearchItemsPresenter {
            // Unlike the department factory, this one takes DeepSearchHelper per call instead of
            // by injection.
            val filterApplyResetBehaviour = FilterApplyResetBehaviour(filterData, callback)
            return FilterSearchItemsPresenter(
                filterText,
                filterData,
                deepSearchHelper,
                filterApplyResetBehaviour
            )
        }
    }
}
