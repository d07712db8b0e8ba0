/*
 * Pairs a presenter and view for the search filter screen. The Presenter, typed to the nested View
 * through AbstractPresenter, keeps mutable FilterData and DeepSearchResult, both nullable. It
 * either runs the initial search or refreshes for a given DeepSearchRequest, and records the
 * chosen sort. The View is driven with result data, filter state with department text, loading
 * state, required fields, reset completion, header description and the selected sort.
 */
package com.taltelin.mobile.home.search.filter.contract

import com.taltelin.mobile.commons.domains.SearchFilter
import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.home.search.filter.model.FilterLoadingState
import com.taltelin.mobile.home.search.filter.model.SortItem
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.model.DeepSearchResult
import com.taltelin.mobile.search.FilterData

/**
 * MVP Contract of FilterSearchItems.
 */
interface FilterSearchItemsContract {
    abstract class Presenter : AbstractPresenter<View>() {
        abstract var filterData: FilterData?
        abstract var deepSearchResult: DeepSearchResult?
        abstract fun getDepartmentFilterText(): String
        abstract fun getCurrentSearchQuery(): String
        abstract fun onFilterApplied()
        abstract fun refreshViewAndPostAnalytics(
            deepSearchRequest: DeepSearchRequest,
            isModifyOrderFlow: Boolean
        )

        abstract fun performInitialSearchAndRefreshView(
            deepSearchRequest: DeepSearchRequest,
            isModifyOrderFlow: Boolean
        )

        /**
         * A null sort item is allowed here, and also in setSelectedSortItem on the View.
         */
        abstract fun setSelectedSort(sortItem: SortItem?)
    }

    /**
     * FilterSearch MVP View Contract.
     */
    interface View {
        fun setResultData()
        fun setFilterState(searchFilter: SearchFilter?, departmentFilterText: String)
        fun showLoadingDialog(loadingState: FilterLoadingState)
        fun showRequireField(filterData: FilterData?)
        fun onResetComplete()
        fun setHeaderContentDescription(headerContentDescription: String)
        fun setSelectedSortItem(selectedSort: SortItem?)
    }
}
