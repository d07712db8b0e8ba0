/*
 * Runs a filter screen for one facet, nutrition or brand. It keeps the user's selection in a
 * mutable FilterData and a reusable search request. attachView must run before setInitialData,
 * because setInitialData draws through the view at once. Toggling a nutrition option, or clearing
 * a selection, runs the search again through DeepSearchHelper; a successful result rebuilds
 * FilterData from the returned metadata, and handleFilterAction then redraws, or records a reset
 * and finishes, or just finishes. The caller reads modifiedSearchRequest and modifiedFilterData
 * afterwards.
 */
package com.taltelin.mobile.home.search.filter.presenter

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.commons.service.FilterFacet
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.home.search.filter.contract.FilterSelectionContract
import com.taltelin.mobile.home.search.filter.model.FilterActionType
import com.taltelin.mobile.home.search.filter.model.FilterLoadingState
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.model.DeepSearchResult
import com.taltelin.mobile.home.search.service.DeepSearchHelper
import com.taltelin.mobile.search.FilterApplyResetBehaviour
import com.taltelin.mobile.search.FilterData
import com.taltelin.mobile.search.FilterDataCreator
import javax.inject.Inject

class FilterSelectionViewModel @Inject constructor(private val deepSearchHelper: DeepSearchHelper) :
    ViewModel(), FilterSelectionContract.ViewModel {

    private lateinit var deepSearchRequest: DeepSearchRequest
    private lateinit var filterData: FilterData
    private lateinit var facetName: String
    private lateinit var filterSelectionView: FilterSelectionContract.View
    /**
     * Holds the last successful search response; it stays null until the first success and is kept
     * when a search fails.
     */
    override var deepSearchResult: DeepSearchResult? = null
    private lateinit var filterApplyResetBehaviour: FilterApplyResetBehaviour
    private var isModifyOrderFlow: Boolean = false

    override fun setInitialData(
        deepSearchRequest: DeepSearchRequest,
        filterData: FilterData,
        facetName: String,
        isModifyOrderFlow: Boolean,
        applyResetStateCallback: (Boolean, Boolean) -> Unit,
    ) {
        this.deepSearchRequest = deepSearchRequest
        this.facetName = facetName
        this.filterData = filterData
        this.isModifyOrderFlow = isModifyOrderFlow
        // Each call builds a new behaviour around the starting filterData, which becomes the
        // baseline that isSame compares against.
        this.filterApplyResetBehaviour = FilterApplyResetBehaviour(filterData, applyResetStateCallback)
        showDataToView(filterData)
    }

    @VisibleForTesting
    fun showDataToView(filterData: FilterData) {
        // Only the exact strings "Nutrition" and "Brand" match; any other facetName draws nothing.
        // Each branch shows every option of the facet with the selected subset, then reports that
        // subset to the behaviour.
        when (facetName) {
            "Nutrition" -> {
                filterSelectionView.showFilters(
                    filterData.nutritions,
                    filterData.searchFilter.nutritions
                )
                filterApplyResetBehaviour.onCurrentNutritionsApplied(filterData.searchFilter.nutritions)
            }
            "Brand" -> {
                filterSelectionView.showFilters(
                    filterData.brands,
                    filterData.searchFilter.brands
                )
                filterApplyResetBehaviour.onCurrentBrandsApplied(filterData.searchFilter.brands)
            }
        }
    }

    override fun refreshAvailableFilters(filterActionType: FilterActionType) {
        // The loading dialog shown here is hidden again in both handleDeepSearchResults and
        // handleDeepSearchFailure.
        filterSelectionView.showLoadingDialog(filterActionType.toFilterLoadingState())
        refreshFilterRequestBasedOnSelection()
        deepSearchHelper.performSearch(deepSearchRequest, isModifyOrderFlow) {
            it.either({ handleDeepSearchFailure() }, { deepSearchResult ->
                handleDeepSearchResults(
                    filterActionType,
                    deepSearchResult
                )
            })
        }
    }

    private fun refreshFilterRequestBasedOnSelection() {
        // The refreshed search starts from index 0 and carries the current selection, so it does
        // not continue from an earlier page.
        deepSearchRequest.startingIndex = 0
        deepSearchRequest.searchFilter = filterData.searchFilter
        deepSearchRequest.searchType = SearchType.FILTER_SEARCH.toCficEventSearchType()
    }

    override fun attachView(view: FilterSelectionContract.View) {
        filterSelectionView = view
    }

    override fun toggleFilter(clickedOption: FilterFacet) {
        when (facetName) {
            "Nutrition" -> {
                // The membership check makes repeated clicks on one option alternate between
                // remove and add. When adding, clickedOption must be a Nutrition or the cast
                // throws.
                if (filterData.searchFilter.nutritions.contains(clickedOption)) {
                    filterData.searchFilter.nutritions.remove(clickedOption)
                } else {
                    filterData.searchFilter.nutritions.add(clickedOption as com.taltelin.mobile.commons.service.Nutrition)
                }
                refreshAvailableFilters(FilterActionType.TOGGLE)
            }
            "Brand" -> {
                if (filterData.searchFilter.brands.contains(clickedOption)) {
                    filterData.searchFilter.brands.remove(clickedOption)
                } else {
                    filterData.searchFilter.brands.add(clickedOption as com.taltelin.mobile.commons.service.Brand)
                }
                // Brand toggles only redraw locally; no search runs until a reset.
                showDataToView(filterData)
            }
        }
    }

    override fun clearAllSelected() {
        when (facetName) {
            "Nutrition" -> {
                filterData.searchFilter.nutritions.clear()
                refreshAvailableFilters(FilterActionType.RESET)
            }
            "Brand" -> {
                filterData.searchFilter.brands.clear()
                // If clearing leaves the data equal to the applied baseline, for example when no
                // brand was applied, the search is skipped and RESET handling finishes the screen
                // directly.
                if (!filterApplyResetBehaviour.isSame(filterData)) {
                    refreshAvailableFilters(FilterActionType.RESET)
                } else {
                    handleFilterAction(FilterActionType.RESET)
                }
            }
        }
    }

    override val modifiedSearchRequest: DeepSearchRequest get() {
        return deepSearchRequest
    }

    internal fun handleDeepSearchResults(
        filterActionType: FilterActionType,
        result: DeepSearchResult
    ) {
        deepSearchResult = result
        filterSelectionView.showLoadingDialog(FilterLoadingState.NONE)
        // When results is null, nothing after the dialog runs, so the screen neither redraws nor
        // finishes. When only metadata is null, the old filterData is kept but the action is still
        // handled.
        result.results?.let {
            it.metadata?.let { metadata ->
                filterData = FilterDataCreator.createFilterData(
                    metadata,
                    it.searchString,
                    deepSearchRequest.finalFilterHierarchy,
                    filterData.sortItem,
                    deepSearchRequest.searchFilter
                )
            }
            handleFilterAction(filterActionType)
        }
    }

    @VisibleForTesting
    fun handleFilterAction(filterActionType: FilterActionType) {
        when (filterActionType) {
            FilterActionType.TOGGLE -> showDataToView(filterData)
            FilterActionType.RESET -> {
                // The rebuilt data becomes the new applied baseline before the caller is told to
                // refresh and the screen closes.
                filterApplyResetBehaviour.setAppliedFilterDataData(filterData)
                // In case of Reset is clicked, refresh list
                filterSelectionView.setIntentForRefresh()
                showDataToView(filterData)
                filterSelectionView.finishActivity()
            }
            // APPLY only closes the screen; other action types do nothing.
            FilterActionType.APPLY -> filterSelectionView.finishActivity()
            else -> {}
        }
    }

    internal fun handleDeepSearchFailure() {
        // On failure, the existing filterData is redrawn, so a selection change made before the
        // search stays visible.
        filterSelectionView.showLoadingDialog(FilterLoadingState.NONE)
        showDataToView(filterData)
    }

    override val modifiedFilterData: FilterData get() {
        return filterData
    }

}
