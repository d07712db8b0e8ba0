/*
 * Describes a view model and view for toggling filter facets. attachView links a View, and
 * setInitialData seeds the request, filter data, facet name and modify-order flag.
 * refreshAvailableFilters, toggleFilter and clearAllSelected then change the selection. The view
 * model exposes the modified filter data and search request plus a nullable result. The View shows
 * available versus selected facets, the loading state and the clear-selected button state.
 */
package com.taltelin.mobile.home.search.filter.contract

import com.taltelin.mobile.commons.service.FilterFacet
import com.taltelin.mobile.home.search.filter.model.FilterActionType
import com.taltelin.mobile.home.search.filter.model.FilterLoadingState
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.model.DeepSearchResult
import com.taltelin.mobile.search.FilterData

/**
 * This interface defines the necessary attributes for handling filter options.
 */
interface FilterSelectionContract {

    /**
     * Contract to be used to manage states for toggled filters.
     */
    interface ViewModel {
        val deepSearchResult: DeepSearchResult?
        val modifiedFilterData: FilterData
        val modifiedSearchRequest: DeepSearchRequest

        fun attachView(view: View)
        fun setInitialData(
            deepSearchRequest: DeepSearchRequest,
            filterData: FilterData,
            facetName: String,
            isModifyOrderFlow: Boolean,
            applyResetStateCallback: (Boolean, Boolean) -> Unit
        )
        fun refreshAvailableFilters(filterActionType: FilterActionType)
        fun toggleFilter(clickedOption: FilterFacet)
        fun clearAllSelected()
    }

    /**
     * This interface defines a view for displaying filter options.
     */
    interface View {
        /**
         * Available and selected facets arrive as two separate lists.
         */
        fun showFilters(availableFilterFacets: List<FilterFacet>, selectedFilterFacets: List<FilterFacet>)
        fun finishActivity()
        fun setIntentForRefresh()
        fun showLoadingDialog(loadingState: FilterLoadingState)
        fun updateClearSelectedButtonState(isChecked: Boolean)
    }
}
