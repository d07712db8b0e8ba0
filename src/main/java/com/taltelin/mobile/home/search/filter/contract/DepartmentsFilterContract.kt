/*
 * Defines the MVP pairing for department filtering. The Presenter, an AbstractPresenter typed to
 * the nested View, fetches filters for a FilterActionType, exposes FilterData, and accepts
 * selected ItemHierarchy entries or a reset. The View receives search results, the department list
 * and the loading state.
 */
package com.taltelin.mobile.home.search.filter.contract

import com.taltelin.mobile.commons.service.Department
import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy
import com.taltelin.mobile.home.search.filter.model.FilterActionType
import com.taltelin.mobile.home.search.filter.model.FilterLoadingState
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.model.DeepSearchResult
import com.taltelin.mobile.search.FilterData

interface DepartmentsFilterContract {

    abstract class Presenter : AbstractPresenter<View>() {
        abstract fun fetchAvailableFiltersFor(actionType: FilterActionType)

        abstract val filterData: FilterData
        abstract fun setFilters(selectedHierarchy: List<ItemHierarchy>)
        abstract fun resetFilter()
    }

    interface View {

        /**
         * deepSearchResult is nullable, so implementations must cope with a missing result
         * alongside a present request and filter data.
         */
        fun setResultData(
            deepSearchRequest: DeepSearchRequest,
            filterData: FilterData,
            type: FilterActionType,
            deepSearchResult: DeepSearchResult?
        )

        fun showItems(
            flattenData: List<Department>,
            selectedFilterCategory: List<ItemHierarchy>
        )

        fun showLoadingDialog(loadingState: FilterLoadingState)
    }
}
