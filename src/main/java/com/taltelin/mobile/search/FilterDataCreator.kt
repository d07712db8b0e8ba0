package com.taltelin.mobile.search

import com.taltelin.mobile.commons.domains.SearchFilter
import com.taltelin.mobile.commons.service.FilterFacet
import com.taltelin.mobile.commons.service.ProductJsonWrapper
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy
import com.taltelin.mobile.home.search.filter.model.SortItem

/**
 * This class is meant to hold utilities functions
 * to create [FilterData] and
 * process the [SearchFilter] object.
 */
object FilterDataCreator {

    /**
     * Creates a new instance of Filter Data.
     *
     * @param metaData Used to remove filter facets that are not available.
     * @param searchQuery The search query.
     * @param itemHierarchy List of selected Departemnts.
     * @param sortItem Selected SortItem.
     * @param searchFilter Used for Brands, Nutritions filter params.
     */
    fun createFilterData(
        metaData: ProductJsonWrapper.MetaData,
        searchQuery: String,
        itemHierarchy: List<ItemHierarchy>?,
        sortItem: SortItem?,
        searchFilter: SearchFilter?
    ): FilterData {
        // FilterData therefore always gets a non-null searchFilter.
        val searchFilter = searchFilter ?: SearchFilter.default
        // This changes searchFilter in place, including an object passed in by the caller.
        removeRedundantSearchFilters(searchFilter, metaData)

        return FilterData(
            metaData,
            searchQuery,
            itemHierarchy ?: emptyList(),
            sortItem ?: SortItem.getBy(0),
            searchFilter
        )
    }

    private fun removeRedundantSearchFilters(searchFilter: SearchFilter, metaData: ProductJsonWrapper.MetaData) {
        // Without facets in the metadata, no selections are removed.
        metaData.facets?.let {
            removeRedundantFilterFacets(searchFilter.brands, it.brands)
            removeRedundantFilterFacets(searchFilter.nutritions, it.nutritions)
        }
    }

    private fun removeRedundantFilterFacets(searchedList: MutableList<out FilterFacet>?, availableList: List<out FilterFacet>?) {
        searchedList?.let { _searchedList ->
            if (availableList.isNullOrEmpty()) {
                // No available facets means none of the selections can still apply.
                _searchedList.clear()
            } else {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping.
                with(_searchedList.iterator()) {
                    while (hasNext()) {
                        val item = next()
                        // Matches by facetName. For example, selected [A, B] with available [B, C]
                        // leaves [B].
                        val keep = availableList.any { it.facetName == item.facetName }
                        if (keep.not()) remove()
                    }
                }
            }
        }
    }
}
