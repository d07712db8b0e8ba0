/*
 * Runs the app's product searches against the catalog service and fetches search-term suggestions
 * from the Empathy service. Each catalog search builds its Call in a lambda and hands it to one of
 * two runners. `enqueue` delivers the outcome to a callback, and `execute` is a suspend form that
 * blocks on Dispatchers.IO. On success both runners go through `onFound`, which caches the page's
 * products when the division and store are known, broadcasts a success event and wraps the page
 * into EnrichedProductResults. On failure both post a failure event instead. Empathy suggestions
 * skip this path, so they neither cache nor broadcast.
 */
package com.taltelin.mobile.commons.service

import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.EnrichedProductResults
import com.taltelin.mobile.commons.data.model.SearchErrorData
import com.taltelin.mobile.commons.domains.EmpathySuggestionResult
import com.taltelin.mobile.commons.domains.SearchFilter
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.http.Callback
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.util.Either
import com.taltelin.mobile.util.app.SearchErrorResponse
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.taltelin.mobile.commons.ProductRepository
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Runs the product searches of the search screens against the catalog and Empathy services,
 * caching the products found. Built by [SearchClient_Factory]; its search calls come with the
 * search screens.
 */
class SearchClient @Inject constructor(
    private val productCatalogApi: ProductCatalogApi,
    private val empathySearchApi: EmpathySearchApi,
    private val productFetcher: EnrichedProductFetcher,
    private val taltelinContext: TaltelinContext,
    private val productSearchEventHelper: ProductSearchEventHelper,
    private val configurationComponent: ConfigurationComponent,
    private val productRepository: ProductRepository
) {

    /**
     * One page of the products matching [searchTerm] at a store, waiting for the reply.
     */
    suspend fun searchSynchronous(
        banner: String,
        division: String,
        store: String,
        searchTerm: String,
        startingIndex: Int,
        resultsCount: Int,
        taxNumber: String?,
        sortTypeQuery: String?,
        searchFilter: SearchFilter?,
        searchType: Int,
        fulfillment: String?,
        broaderCategorySearchStatus: String?,
        activeFilter: String?,
        searchSource: String?,
        fromModifyOrder: Boolean,
        shouldPerformEmpathyDeepSearch: Boolean
    ): Either<SearchErrorData, EnrichedProductResults> = execute(searchTerm, searchType, startingIndex, resultsCount, division, store) {
        // The lambda is only invoked inside `execute`, so the Call is built and run on
        // Dispatchers.IO.
        searchProducts(
            banner, division, store, searchTerm, startingIndex, resultsCount, taxNumber, sortTypeQuery, searchFilter,
            searchType, searchSource, fulfillment, activeFilter, fromModifyOrder, broaderCategorySearchStatus,
            shouldPerformEmpathyDeepSearch
        )
    }

    /**
     * One page of the products matching [searchTerm] at a store; [callback] gets the results or
     * the service's message.
     */
    fun search(
        banner: String,
        division: String,
        store: String,
        searchTerm: String,
        startingIndex: Int,
        resultsCount: Int,
        taxNumber: String?,
        sortTypeQuery: String?,
        searchFilter: SearchFilter?,
        searchType: Int,
        searchSource: String?,
        fulfillment: String?,
        activeFilter: String?,
        fromModifyOrder: Boolean,
        broaderCategorySearchStatus: String?,
        shouldPerformEmpathyDeepSearch: Boolean,
        callback: (Either<String?, EnrichedProductResults>) -> Unit
    ) = enqueue(searchTerm, searchType, startingIndex, resultsCount, division, store, callback) {
        // Same request as `searchSynchronous`, but the reply reaches `callback` through `enqueue`
        // rather than being returned.
        searchProducts(
            banner, division, store, searchTerm, startingIndex, resultsCount, taxNumber, sortTypeQuery, searchFilter,
            searchType, searchSource, fulfillment, activeFilter, fromModifyOrder, broaderCategorySearchStatus,
            shouldPerformEmpathyDeepSearch
        )
    }

    /**
     * The search of a quick filter button ([url] with its [parameters]) for [searchTerm].
     */
    fun searchWithQuickFilters(
        url: String,
        parameters: Map<String, String>,
        searchTerm: String,
        shouldPerformEmpathyDeepSearch: Boolean,
        callback: (Either<String?, EnrichedProductResults>) -> Unit
    ) = enqueue(searchTerm, QUICK_FILTER_SEARCH_TYPE, 0, 0, null, null, callback) {
        // The division and store passed to `enqueue` are null, so `onFound` caches nothing for a
        // quick filter search. The start of 0 and count of 0 are what the results report as the
        // page's position and size.
        productCatalogApi.searchWithQuickFilter(url, parameters, searchTerm, shouldPerformEmpathyDeepSearch)
    }

    /**
     * Suspend twin of `searchWithQuickFilters`; failures come back as SearchErrorData rather than
     * the service's message.
     */
    suspend fun searchSynchronousWithQuickFilters(
        url: String,
        parameters: Map<String, String>,
        searchTerm: String,
        shouldPerformEmpathyDeepSearch: Boolean
    ): Either<SearchErrorData, EnrichedProductResults> = execute(searchTerm, QUICK_FILTER_SEARCH_TYPE, 0, 0, null, null) {
        productCatalogApi.searchWithQuickFilter(url, parameters, searchTerm, shouldPerformEmpathyDeepSearch)
    }

    /**
     * One page of the products an e-spot promotes, the e-spot's query items being [parameters].
     */
    fun eSpotSearch(
        searchTerm: String,
        searchType: Int,
        banner: String,
        division: String,
        store: String,
        parameters: Map<String, String>,
        offset: Int,
        count: Int = DEFAULT_PAGE_SIZE,
        fromModifyOrder: Boolean = false,
        shouldPerformEmpathyDeepSearch: Boolean = false,
        callback: (Either<String?, EnrichedProductResults>) -> Unit
    ) = enqueue(searchTerm, searchType, offset, count, division, store, callback) {
        // `fromModifyOrder` is sent as the catalog's "modifiable" query parameter.
        productCatalogApi.searchEspotProducts(
            banner, division, store, searchTerm, parameters, offset, count, fromModifyOrder, shouldPerformEmpathyDeepSearch
        )
    }

    /**
     * Suspend twin of `eSpotSearch`; it has no defaults, so the caller must give the page size and
     * the flags.
     */
    suspend fun eSpotSearchSynchronous(
        searchTerm: String,
        searchType: Int,
        banner: String,
        division: String,
        store: String,
        parameters: Map<String, String>,
        offset: Int,
        count: Int,
        fromModifyOrder: Boolean,
        shouldPerformEmpathyDeepSearch: Boolean
    ): Either<SearchErrorData, EnrichedProductResults> = execute(searchTerm, searchType, offset, count, division, store) {
        // Same call as in `eSpotSearch`, run through `execute`.
        productCatalogApi.searchEspotProducts(
            banner, division, store, searchTerm, parameters, offset, count, fromModifyOrder, shouldPerformEmpathyDeepSearch
        )
    }

    /**
     * One page of the products of the category [taxNumber].
     */
    suspend fun categorySearchAsync(
        banner: String,
        division: String,
        store: String,
        taxNumber: String,
        fulfillment: String?,
        startingIndex: Int,
        resultsCount: Int,
        searchSource: String? = null,
        activeFilter: String? = null,
        sortTypeQuery: String? = null,
        searchFilter: SearchFilter? = null,
        shouldPerformEmpathyDeepSearch: Boolean = false
    ): Either<SearchErrorData, EnrichedProductResults> = execute(taxNumber, CATEGORY_SEARCH_TYPE, startingIndex, resultsCount, division, store) {
        // The category's `taxNumber` stands in as the search term for the events and the results.
        // This endpoint takes store before division and banner, and the inclusions list is sent
        // empty.
        productCatalogApi.searchProductsByCategoryV2(
            store, division, banner, startingIndex, resultsCount, taxNumber, searchSource, fulfillment, activeFilter,
            emptyList(), shouldPerformEmpathyDeepSearch, sortTypeQuery,
            searchFilter.brandNames(), searchFilter.nutritionNames(), searchFilter?.shouldIncludeFacets ?: false
        )
    }

    /**
     * Products suggested for what the user has typed so far; the Left is the service's message.
     */
    suspend fun predictiveSearchSynchronous(
        banner: String,
        store: String,
        division: String,
        searchTerm: String
    ): Either<String, EnrichedProductResults> =
        when (val result = execute(searchTerm, PREDICTIVE_SEARCH_TYPE, 0, 0, division, store) {
            // Start and count are 0, so the results carry no page position.
            productCatalogApi.predictiveSuggestV3(banner, division, store, searchTerm)
        }) {
            is Either.Left -> Either.ofLeft(result.value?.statusCode?.let { "HTTP $it" } ?: NO_CONNECTION_MESSAGE)
            is Either.Right -> result
        }

    /**
     * Empathy's suggested search terms for [searchTerm] (trending searches when null) at the store
     * [divisionStore].
     */
    suspend fun empathySuggestionSearchAsync(
        searchTerm: String?,
        divisionStore: String
    ): Either<String, EmpathySuggestionResult> = withContext(Dispatchers.IO) {
        // Only IOException is caught; any other exception thrown by the call reaches the caller.
        try {
            // The blocking `execute()` is why this runs inside `withContext(Dispatchers.IO)`.
            val response = empathySearchApi.getSuggestions(searchTerm, divisionStore).execute()
            if (response.isSuccessful) {
                Either.ofRight<String, EmpathySuggestionResult>(response.body())
            } else {
                // The service's detail message is preferred; without one the Left reads e.g. "HTTP
                // 404".
                Either.ofLeft(response.error()?.detailMessage ?: "HTTP ${response.code()}")
            }
        } catch (e: IOException) {
            // A network failure without a message falls back to NO_CONNECTION_MESSAGE.
            Either.ofLeft(e.message ?: NO_CONNECTION_MESSAGE)
        }
    }

    /**
     * Only builds the Call, leaving the caller to run it. A null filter sends empty brand and
     * nutrition lists and asks for no facets.
     */
    private fun searchProducts(
        banner: String,
        division: String,
        store: String,
        searchTerm: String,
        startingIndex: Int,
        resultsCount: Int,
        taxNumber: String?,
        sortTypeQuery: String?,
        searchFilter: SearchFilter?,
        searchType: Int,
        searchSource: String?,
        fulfillment: String?,
        activeFilter: String?,
        fromModifyOrder: Boolean,
        broaderCategorySearchStatus: String?,
        shouldPerformEmpathyDeepSearch: Boolean
    ): Call<ProductJsonWrapper, SearchErrorResponse> = productCatalogApi.searchProducts(
        banner, division, store, searchTerm, startingIndex, resultsCount, taxNumber, sortTypeQuery,
        searchFilter.brandNames(), searchFilter.nutritionNames(), searchFilter?.shouldIncludeFacets ?: false,
        searchType, searchSource, fulfillment, activeFilter, fromModifyOrder, broaderCategorySearchStatus,
        shouldPerformEmpathyDeepSearch
    )

    /**
     * Null-tolerant: a null filter or an empty list gives an empty list, and [Brand("X", 3)] gives
     * ["X"].
     */
    private fun SearchFilter?.brandNames() = this?.brands.orEmpty().map { it.name }

    /**
     * Same null handling as `brandNames`, for nutrition claims.
     */
    private fun SearchFilter?.nutritionNames() = this?.nutritions.orEmpty().map { it.name }

    /**
     * Shared runner for the suspend searches. It turns any outcome into an Either and posts the
     * success or failure event exactly once per call.
     */
    private suspend fun execute(
        searchTerm: String,
        searchType: Int,
        startingIndex: Int,
        resultsCount: Int,
        division: String?,
        store: String?,
        call: () -> Call<ProductJsonWrapper, SearchErrorResponse>
    ): Either<SearchErrorData, EnrichedProductResults> = withContext(Dispatchers.IO) {
        try {
            // `call()` is invoked here, inside the IO context, and its request runs synchronously.
            val response = call().execute()
            if (response.isSuccessful) {
                // The explicit type arguments fix the Left type, which a Right alone can't infer.
                Either.ofRight<SearchErrorData, EnrichedProductResults>(
                    onFound(searchTerm, searchType, startingIndex, resultsCount, division, store, response.body())
                )
            } else {
                // The failure event is posted before returning, so listeners hear of HTTP errors
                // as well as network errors.
                productSearchEventHelper.postFailureEvent(searchTerm, searchType)
                // Keeps the request URL and status code; the service's error body is not read
                // here.
                Either.ofLeft(SearchErrorData(response.requestUrl(), response.code()))
            }
        } catch (e: IOException) {
            productSearchEventHelper.postFailureEvent(searchTerm, searchType)
            // A network failure yields a SearchErrorData built without URL or code.
            Either.ofLeft(SearchErrorData())
        }
    }

    /**
     * Callback counterpart of `execute`. The Left carries a plain message and may be null when the
     * service or the exception gives none.
     */
    private fun enqueue(
        searchTerm: String,
        searchType: Int,
        startingIndex: Int,
        resultsCount: Int,
        division: String?,
        store: String?,
        callback: (Either<String?, EnrichedProductResults>) -> Unit,
        call: () -> Call<ProductJsonWrapper, SearchErrorResponse>
    ) {
        call().enqueue(object : Callback<ProductJsonWrapper, SearchErrorResponse> {
            override fun onResponse(response: Response<ProductJsonWrapper, SearchErrorResponse>) {
                if (response.isSuccessful) {
                    // Caching and the success event happen in `onFound` before `callback` sees the
                    // results.
                    callback(Either.ofRight(onFound(searchTerm, searchType, startingIndex, resultsCount, division, store, response.body())))
                } else {
                    productSearchEventHelper.postFailureEvent(searchTerm, searchType)
                    // `detailMessage` is the error body's text; a null error body makes the Left
                    // null.
                    callback(Either.ofLeft(response.error()?.detailMessage))
                }
            }

            override fun onFailure(e: IOException) {
                productSearchEventHelper.postFailureEvent(searchTerm, searchType)
                // The exception's message can be null, and it is passed on as it is.
                callback(Either.ofLeft(e.message))
            }
        })
    }

    /**
     * The results of a successful search, after caching its products for the store.
     */
    private fun onFound(
        searchTerm: String,
        searchType: Int,
        startingIndex: Int,
        resultsCount: Int,
        division: String?,
        store: String?,
        body: ProductJsonWrapper
    ): EnrichedProductResults {
        // A reply without products counts as an empty page, while `totalCount` still comes from
        // the metadata.
        val products = body.productList.orEmpty()
        // Both are needed because the repository keys products by division followed by store, e.g.
        // "014" and "00512" give "01400512". Quick filter searches pass nulls and skip caching.
        if (division != null && store != null) {
            productFetcher.updateProductsCache(taltelinContext, products, division, store)
            productRepository.updateProductDetails(products, division + store)
        }
        // The success event carries `metaData.totalCount`, not the page size.
        productSearchEventHelper.postSuccessEvent(searchTerm, searchType, body)
        // `products.size` is how many came back, which may be fewer than the `resultsCount` asked
        // for. The products are copied into a new ArrayList for the results.
        return EnrichedProductResults(
            body.metaData.totalCount,
            products.size,
            startingIndex,
            resultsCount,
            searchTerm,
            ArrayList(products),
            body.metaData,
            searchType,
            body.eSpots,
            body.quickFilters
        )
    }

    /**
     * Search type codes are sent to the catalog and put in the search broadcasts.
     */
    private companion object {
        /**
         * Page size of `eSpotSearch` when the caller gives none.
         */
        const val DEFAULT_PAGE_SIZE = 50
        const val PREDICTIVE_SEARCH_TYPE = 5
        const val CATEGORY_SEARCH_TYPE = 8
        const val QUICK_FILTER_SEARCH_TYPE = 1
        /**
         * Left text of the predictive and Empathy searches when neither a status code nor an
         * exception message is available.
         */
        const val NO_CONNECTION_MESSAGE = "No connection"
    }
}
