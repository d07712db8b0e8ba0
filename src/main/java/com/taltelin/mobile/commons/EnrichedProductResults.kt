package com.taltelin.mobile.commons

import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.service.ProductJsonWrapper
import com.taltelin.mobile.espot.Espot

/**
 * One page of product search results.
 *
 * @property foundCount How many products match the search in all
 * @property returnedCount How many products this page holds
 * @property startingPosition The position of this page's first product among all matches
 * @property requestedCount How many products were asked for
 * @property searchString What was searched for
 * @property arrayListOfItems This page's products
 * @property metadata The search's metadata
 * @property searchType The kind of search that produced the page
 */
class EnrichedProductResults(
    val foundCount: Int,
    val returnedCount: Int,
    val startingPosition: Int,
    val requestedCount: Int,
    val searchString: String,
    val arrayListOfItems: ArrayList<EnrichedProduct>,
    val metadata: ProductJsonWrapper.MetaData?,
    val searchType: Int,
    val espots: List<Espot>?,
    val quickFilters: List<ProductJsonWrapper.QuickFilter>?
) {

    /**
     * This page's products.
     */
    val items: List<EnrichedProduct>
        get() = arrayListOfItems

    /**
     * Where the next page starts, or -1 when this page reaches the last match.
     */
    val startingPointForNextBatch: Int
        get() {
            val next = startingPosition + returnedCount
            return if (returnedCount > 0 && next < foundCount) next else -1
        }

    /**
     * These results after the [previous] pages: the previous products come first, then this
     * page's; the counts, metadata, e-spots and filters are this page's.
     */
    fun combine(previous: EnrichedProductResults): EnrichedProductResults {
        val combined = ArrayList<EnrichedProduct>(previous.arrayListOfItems)
        combined.addAll(arrayListOfItems)
        return EnrichedProductResults(
            foundCount,
            returnedCount,
            startingPosition,
            requestedCount,
            searchString,
            combined,
            metadata,
            searchType,
            espots,
            quickFilters
        )
    }
}
