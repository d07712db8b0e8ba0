/*
 * Runs product searches through searchClient or categorySearchExecutor and hands each outcome to
 * the caller as an Either of DeepSearchError or DeepSearchResult. Every success path sends the
 * fetched page through combineWithPreviousResultIfAny, which merges it with earlier pages and
 * stores the merged result in previousResult. canFetchNextSetOfProducts and getOffsetForNextBatch
 * read that stored state to decide whether a next page exists and where it starts. A search at
 * offset zero starts a fresh list. Later pages should use the offset returned by
 * getOffsetForNextBatch so they are appended instead of replacing the list.
 */
package com.taltelin.mobile.home.search.service

import com.taltelin.mobile.abacus.Variant
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.commons.EnrichedProductResults
import com.taltelin.mobile.commons.service.SearchClient
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.home.search.model.DeepSearchError
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.model.DeepSearchResult
import com.taltelin.mobile.krogerabacus.AbacusClient
import com.taltelin.mobile.krogerabacus.AbacusExperiment
import com.taltelin.mobile.util.Either

import commons.service.CategorySearchExecutor

import javax.inject.Inject

/**
 *
 * This helper class calls the methods in searchClient and
 * contains helper methods used by DeepSearch Service.
 *
 */

class DeepSearchHelper  @Inject constructor(
    private val categorySearchExecutor: CategorySearchExecutor,
    private val searchClient: SearchClient,
    private val abacusClient: AbacusClient
) {

    /**
     * Holds the latest merged result, which includes every page gathered so far. All search
     * methods read and overwrite this one field, so interleaved searches of different kinds on the
     * same instance share it.
     */
    var previousResult: EnrichedProductResults? = null

    /**
     * Asynchronous; the outcome arrives only through the callback, which receives the request it
     * was built from.
     */
    fun performSearch(
        request: DeepSearchRequest,
        fromModifyOrder: Boolean,
        callback: (Either<DeepSearchError, DeepSearchResult>) -> Unit
    ) {
        // The page size is fixed at 50 here, while performSynchronousSearch uses
        // request.resultsCount instead.
        searchClient.search(
            request.bannerKey,
            request.divisionNumber,
            request.storeNumber,
            request.searchTerm,
            request.startingIndex,
            50,
            request.taxNumber,
            request.sortTypeQuery,
            request.searchFilter,
            request.searchType,
            request.searchSource,
            request.fulfillment,
            request.activeFilter,
            fromModifyOrder,
            request.broaderCategorySearchStatus,
            shouldPerformEmpathyDeepSearch()
        ) {
            // A failure is wrapped with the original request. On success, missing espots and
            // quickFilters become empty lists, so consumers never receive null for them.
            it.either({
                callback(Either.Left(DeepSearchError(request, it)))
            },
            {
                callback(
                    Either.Right(
                        DeepSearchResult(
                            request,
                            combineWithPreviousResultIfAny(it, request.startingIndex),
                            it.espots ?: emptyList(),
                            it.quickFilters ?: emptyList()
                        )
                    ))
            }
            )
        }
    }

    /**
     * Quick filter filter is a flavor of api search where certain search criteria are dynamically
     * added based on domain requirement.
     */
    fun performQuickFilterSearch(
        url: String,
        parameters: Map<String, String>,
        request: DeepSearchRequest,
        callback: (Either<DeepSearchError, DeepSearchResult>) -> Unit
    ) {
        // The URL and parameters go to searchClient unchanged. The request supplies only the
        // search term, and its startingIndex decides whether this page is appended to earlier ones
        // or starts a new list.
        searchClient.searchWithQuickFilters(url, parameters, request.searchTerm, shouldPerformEmpathyDeepSearch()) {
            it.either({
                callback(Either.Left(DeepSearchError(request, it)))
            },
            {
                val result = DeepSearchResult(
                    request,
                    combineWithPreviousResultIfAny(it, request.startingIndex),
                    it.espots ?: emptyList(),
                    it.quickFilters ?: emptyList()
                )
                callback(Either.Right(result))
            }
            )
        }
    }

    /**
     * @suppress
     *
     * Only for internal use and do not modify.
     */
    suspend fun performSynchronousSearch(
        request: DeepSearchRequest
    ): Either<DeepSearchError, DeepSearchResult> {
        // Arguments are passed by position, and their order differs from searchClient.search
        // (fulfillment comes before searchSource here). Any change must be checked against the
        // searchSynchronous signature.
        val result = searchClient.searchSynchronous(
            request.bannerKey,
            request.divisionNumber,
            request.storeNumber,
            request.searchTerm,
            request.startingIndex,
            request.resultsCount,
            request.taxNumber,
            request.sortTypeQuery,
            request.searchFilter,
            request.searchType,
            request.fulfillment,
            request.broaderCategorySearchStatus,
            null,
            request.searchSource,
            false,
            shouldPerformEmpathyDeepSearch()
        )

        // A failure is reported with a null cause, so the error detail from searchSynchronous is
        // not forwarded. The success result sets no quickFilters, so DeepSearchResult falls back
        // to its own default.
        if (result.isLeft()) {
            return Either.Left(DeepSearchError(request, null))
        } else {
            val results = result.right()

            return Either.Right(
                DeepSearchResult(
                request,
                combineWithPreviousResultIfAny(results, request.startingIndex),
                results.espots ?: emptyList()
                )
            )
        }
    }

    /**
     * @suppress
     *
     * Only for internal use and do not modify.
     *
     * The parameters are saved to the DeepSearchRequest in order to retain
     * them until a response comes back.
     */
    fun performEspotSearch(
        searchTerm: String,
        offset: Int,
        parameters: Map<String, String>,
        divisionNumber: String,
        storeNumber: String,
        bannerKey: String,
        fromModifyOrder: Boolean,
        callback: (Either<DeepSearchError, DeepSearchResult>) -> Unit
    ) {
        // The request is built here so that the eSpot parameters and the offset travel with the
        // response into the callback.
        val searchType = SearchType.ESPOT_SEARCH.toCficEventSearchType()
        val request = DeepSearchRequest(
            searchTerm = searchTerm,
            searchType = searchType,
            divisionNumber = divisionNumber,
            storeNumber = storeNumber,
            bannerKey = bannerKey,
            startingIndex = offset,
            eSpotParameters = parameters
        )

        searchClient.eSpotSearch(
            request.searchTerm,
            request.searchType,
            request.bannerKey,
            request.divisionNumber,
            request.storeNumber,
            request.eSpotParameters,
            request.startingIndex,
            fromModifyOrder = fromModifyOrder,
            shouldPerformEmpathyDeepSearch = shouldPerformEmpathyDeepSearch()
        ) {
            it.either({
                callback(Either.Left(DeepSearchError(request, it)))
            },
            {
                // The offset argument equals request.startingIndex, so paging behaves the same as
                // in the other searches. This result sets quick filters but no espots.
                val results = combineWithPreviousResultIfAny(it, offset)
                val quickFilters = it.quickFilters ?: emptyList()
                val result = DeepSearchResult(
                    request, results, quickFilters = quickFilters
                )
                callback(Either.Right(result))
            }
            )
        }
    }

    /**
     * @suppress
     *
     * Only for internal use and do not modify.
     *
     * This method is for internal use only for Category search
     * Should not be used by anyone outside the Deepsearch module
     */
    fun performCategorySearch(
        offset: Int,
        fulfillmentType: String?,
        taxNumber: String,
        divisionNumber: String,
        storeNumber: String,
        bannerKey: String,
        searchSource: String,
        activeFilter: String?,
        callback: (Either<DeepSearchError, DeepSearchResult>) -> Unit
    ) {
        // Category search is keyed by taxNumber rather than a search term. The request echoes the
        // caller's filters back in the result.
        val searchType = SearchType.CATEGORY_SEARCH.toCficEventSearchType()
        val request = DeepSearchRequest(
            startingIndex = offset,
            taxNumber = taxNumber,
            searchType = searchType,
            divisionNumber = divisionNumber,
            storeNumber = storeNumber,
            bannerKey = bannerKey,
            searchSource = searchSource,
            fulfillment = fulfillmentType,
            activeFilter = activeFilter
        )

        // Like performSearch, this asks for a fixed page of 50 products starting at the given
        // offset.
        categorySearchExecutor.fetchProducts(
            request.fulfillment,
            request.divisionNumber,
            request.storeNumber,
            request.startingIndex,
            50,
            taxNumber,
            request.searchType,
            request.searchSource,
            request.bannerKey,
            activeFilter,
            shouldPerformEmpathyDeepSearch()
        ) {
            it.either({
                callback(Either.Left(DeepSearchError(request, it)))
            },
            {
                callback(
                    Either.Right(
                        DeepSearchResult(
                            request,
                            combineWithPreviousResultIfAny(it, request.startingIndex),
                            it.espots ?: emptyList(),
                            it.quickFilters ?: emptyList()
                        )
                    ))
            }
            )
        }
    }

    /**
     * @suppress
     *
     * Only for internal use and do not modify.
     */
    fun combineWithPreviousResultIfAny(
        productResults: EnrichedProductResults,
        offset: Int
    ): EnrichedProductResults {
        // For example, a first call with offset 0 and 50 products stores those 50 unchanged. A
        // later call with offset 50 combines the new page with the stored one. If offset is above
        // zero but nothing is stored yet, the page is kept alone.
        var deepSearchResults: EnrichedProductResults = productResults

        if (offset > 0 && previousResult != null) {
            deepSearchResults = productResults.combine(previousResult!!)
        }
        // The result is stored even at offset zero, which discards pages from any earlier search.
        previousResult = deepSearchResults

        return deepSearchResults
    }

    companion object{
        /**
         * The fallback offset used when no search has stored a result yet.
         */
        const val NO_OFFSET = 0
    }

    /**
     * returns true if end of products not reached
     */
    fun canFetchNextSetOfProducts(): Boolean {
        // -1 marks that no further batch is available
        return previousResult == null || previousResult?.startingPointForNextBatch != -1
    }

    /**
     * returns the starting index for the next call to productSearch to fetch next set of products
     */
    fun getOffsetForNextBatch(): Int {
        // Before any search this returns 0. After a page whose startingPointForNextBatch is 50 it
        // returns 50. At the end of the list it returns -1, so callers should check
        // canFetchNextSetOfProducts first.
        return previousResult?.startingPointForNextBatch ?: NO_OFFSET
    }

    fun shouldPerformEmpathyDeepSearch(): Boolean {
        // This returns true only when Abacus assigns variant B for the empathy deep search
        // experiment. It is queried on every search rather than cached, so each request reflects
        // the current assignment.
        return abacusClient.getVariant(AbacusExperiment.EMPATHY_DEEP_SEARCH, BootstrapFeatureWrapper.BootstrapFeature.ABTest_Empathy_Deep_Search) == Variant.B
    }
}
