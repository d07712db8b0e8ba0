/*
 * Holds the state of one product search and is parcelled between screens, then changed in place as
 * results load. That state covers products, the paging index, counts, sort and filter flags, and
 * server metadata. Paging uses canFetchNextSetOfProducts and prepends earlier products. The
 * metadata facets supply the filter panel's departments, nutritions and brands. A broader-category
 * search can be collapsed into an empty result with a fallback message.
 */
package com.taltelin.mobile.home.search.model

import android.os.Parcelable
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.service.Department
import com.taltelin.mobile.commons.service.ProductJsonWrapper.MetaData
import com.taltelin.mobile.commons.service.ProductJsonWrapper.QuickFilter
import com.taltelin.mobile.commons.service.SearchResultsMessage
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.home.search.filter.model.FilterActionType
import com.taltelin.mobile.home.search.filter.model.FilterActionType.APPLY
import com.taltelin.mobile.home.search.filter.model.RelevantFilters
import com.taltelin.mobile.home.search.filter.model.SortItem
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProductSearchResultData(
    val searchTerm: String = "",
    val searchType: Int = 0,
    val espots: List<Espot> = listOf(),
    val quickFilters: List<QuickFilter> = listOf(),
    var cartProducts: List<CartProduct> = listOf(),
    val productSearchId: String? = null,
    var isBroaderCategorySearch: Boolean = false,
    var startingIndexForNextBatch: Int = 0,
    var resultsCount: Int = 0,
    var isFiltered: Boolean = false,
    var metadata: MetaData? = null,
    var sortType: String = SortItem.relevance.displayName,
    var resetQuickFilters: Boolean = false,
    var isFromSuggestions: Boolean = false,
    var isErrorData: Boolean = false,
    var actionType: FilterActionType = APPLY
) : Parcelable {

    /**
     * A negative index means there is no further batch; resetBroaderCategorySearchResult sets it
     * to -1.
     */
    fun canFetchNextSetOfProducts() = startingIndexForNextBatch > -1

    fun prependPreviousSearchProducts(previousSearchProducts: List<CartProduct>) {
        // Earlier results go first, so the display order is kept; a new list is assigned rather
        // than editing the old one.
        cartProducts = previousSearchProducts + cartProducts
    }

    /**
     * Picks the search results message with the lowest priority value from the metadata.
     *
     * @return Search Message. It could also return an empty string.
     */
    fun getSearchResultMessage(): String {
        return metadata?.searchResultsMessages?.let {
            // With priorities 2 and 1, the message with priority 1 wins, and ties keep the first.
            // An empty list yields null and then "".
            val message = it.minByOrNull { sr -> sr.priority }
            message?.message
        } ?: ""
    }

    /**
     * This method is used to fetch the list of facets based on the category. If the root category is selected (id =
     * null), it would fetch the top level categories, else it would filter out the related subcategory.
     *
     * @param categoryId Current category id. Can be null also for root category.
     * @return List of filterable categories.
     */
    fun getRelevantFilters(categoryId: String? = null): RelevantFilters {
        val newDepartments = mutableListOf<Department>()
        val departments = metadata?.facets?.departments ?: listOf()
        // A null or blank id is treated as the root, so all top-level departments are used
        // unchanged.
        if (categoryId.isNullOrBlank()) {
            newDepartments.addAll(departments)
        } else {
            for (department in departments) {
                // A matching department is taken whole and its subcategories are skipped, but
                // other departments are still searched, so more than one entry can result.
                if (department.id == categoryId) {
                    newDepartments.add(department)
                    continue
                }
                department.subCategories?.forEach { subCategory ->
                    when {
                        subCategory.id == categoryId -> {
                            newDepartments.add(subCategory.toDepartment())
                        }
                        // Subcommodities are only checked when their subcategory does not match.
                        subCategory.subCommodities != null -> {
                            subCategory.subCommodities!!.filter { it.id == categoryId }.forEach {
                                newDepartments.add(it.toCommodity().toDepartment())
                            }
                        }
                    }
                }
            }
        }

        return metadata?.facets?.let {
            // This inner return leaves the function. Without facets, departments is already empty,
            // so the default result loses nothing.
            return RelevantFilters(
                newDepartments,
                it.nutritions ?: listOf(),
                it.brands ?: listOf(),
                actionType = actionType
            )
        } ?: RelevantFilters()
    }

    fun addFreeFormItem(freeFormItem: CartProduct) {
        cartProducts = listOf(freeFormItem) + cartProducts
    }

    fun resetBroaderCategorySearchResult(errorMessage: String, quickFilterCount: String) {
        // Clearing the flag first turns repeat calls into no-ops.
        if (!isBroaderCategorySearch) return
        isBroaderCategorySearch = false
        cartProducts = listOf()
        resultsCount = 0
        startingIndexForNextBatch = -1

        metadata?.let {
            // The error message is added only when the server sent none, so an existing message
            // still wins.
            if (it.searchResultsMessages == null || it.searchResultsMessages?.isEmpty() == true) {
                it.searchResultsMessages = listOf(
                    SearchResultsMessage(
                        errorMessage,
                        1
                    )
                )
            }
        }

        quickFilters.forEach {
            // Only quick filters that already show a subtitle get the count text, and they are
            // edited in place.
            if (it.subtitle.isNotEmpty()) it.subtitle = quickFilterCount
        }
    }
}
