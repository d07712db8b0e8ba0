/*
 * Runs a paged category product search against the catalog API and turns the asynchronous reply
 * into one Either result handed to the caller's callback. fetchProducts builds the inclusion list,
 * enqueues the request and returns at once. The HTTP callback later routes each outcome to either
 * onSuccess or onError. On success the products are first written to one of two caches, picked by
 * a feature toggle, and only then delivered as Right. Every failure is delivered as Left with a
 * text message.
 */
package commons.service

import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.EnrichedProductResults
import com.taltelin.mobile.commons.ProductRepository
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.service.BaseInclusionsAdapter
import com.taltelin.mobile.commons.service.ProductCatalogApi
import com.taltelin.mobile.commons.service.ProductJsonWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.http.Callback
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.util.Either
import com.taltelin.mobile.util.app.SearchErrorResponse
import java.io.IOException
import javax.inject.Inject

/**
 * Stateless between calls: each request carries its own paging values and callback, so concurrent
 * searches do not share mutable state.
 */
class CategorySearchExecutor @Inject constructor(
    private val productCatalogEndpoint: ProductCatalogApi,
    private val taltelinContext: TaltelinContext,
    private val productFetcher: EnrichedProductFetcher,
    private val inclusionsAdapter: BaseInclusionsAdapter,
    private val configurationComponent: ConfigurationComponent,
    private val productRepository: ProductRepository
    ) {

    /**
     *  Executes call to perform a product retrieval
     */
    fun fetchProducts(
        fulfillmentType: String?,
        division: String,
        store: String,
        startPos: Int,
        resultsCnt: Int,
        taxNumber: String,
        searchType: Int,
        searchSource: String?,
        banner: String,
        activeFilter: String?,
        empathyDeepSearch: Boolean = false,
        callback: (Either<String, EnrichedProductResults>) -> Unit
    ) {

        //  Asynchronously execute the call
        val responseCallback = object: Callback<ProductJsonWrapper, SearchErrorResponse> {

            // An I/O failure has no error body, so the caller gets the generic message.
            override fun onFailure(e: IOException?) {
                handleCategorySearchFailure(callback)
            }

            override fun onResponse(response: Response<ProductJsonWrapper, SearchErrorResponse>?) {
                // The requested paging window, division, store and searchType are passed through
                // unchanged so the results can record what was asked for.
                handleCategorySearchResponse(response, startPos, resultsCnt, division, store, searchType, callback)
            }

        }

        //  Pre-populate inclusions for the product wrapper
        val inclusions = getInclusions()

        // Store comes before division here, matching the endpoint's parameter order. searchType is
        // not sent and is only copied into the results.
        productCatalogEndpoint.searchProductsByCategoryV2(
            store,
            division,
            banner,
            startPos,
            resultsCnt,
            taxNumber,
            searchSource,
            fulfillmentType,
            activeFilter,
            inclusions,
            empathyDeepSearch = empathyDeepSearch
        ).enqueue(responseCallback)

    }

    /**
     *  Failure Handler Method.
     */
    private fun handleCategorySearchFailure(callback: (Either<String, EnrichedProductResults>) -> Unit) {
        onError(null, callback)
    }

    /**
     *  Response Handler Method.
     */
    private fun handleCategorySearchResponse(
        response: Response<ProductJsonWrapper, SearchErrorResponse>?,
        startPos: Int,
        resultsCnt: Int,
        division: String,
        store: String,
        searchType: Int,
        callback: (Either<String, EnrichedProductResults>) -> Unit
    ) {
        // Success needs four things: a non-null response, a successful status, a non-null body and
        // a non-null productList. If any one is missing, the error path runs.
        if (response != null) {
            val productJsonWrapper = response.body()
            if (response.isSuccessful && productJsonWrapper != null && productJsonWrapper.productList != null) {
                onSuccess(
                    productJsonWrapper,
                    startPos,
                    resultsCnt,
                    division,
                    store,
                    searchType,
                    callback
                )
            } else {
                // For example, an unsuccessful status whose error body has a detailMessage makes
                // that message the Left value.
                onError(response.error(), callback)
            }
        } else {
            onError(null, callback)
        }
    }

    /**
     * Helper method to populate the appended inclusions for product metadata
     */
    private fun getInclusions(): List<String>{
        val inclusionsForProduct = ArrayList<String>()
        inclusionsForProduct.add("mostRelevantCoupon")
        // The adapter receives a one-entry list and returns the full inclusion list sent with the
        // request.
        return inclusionsAdapter.getAppendedInclusions(inclusionsForProduct)
    }

    /**
     * On Success, handle the deserialized object
      */
    private fun onSuccess(
        productJsonWrapper: ProductJsonWrapper,
        startPos: Int,
        resultsCnt: Int,
        division: String,
        store: String,
        searchType: Int,
        callback: (Either<String, EnrichedProductResults>) -> Unit) {

        val metaData = productJsonWrapper.metaData

        val totalCount = metaData.totalCount

        // A category search has no query text, so the results carry an empty search string.
        val searchString = ""
        // handleCategorySearchResponse only calls this method after checking that productList is
        // non-null.
        val returnedCount = productJsonWrapper.productList!!.size
        val products = productJsonWrapper.productList as ArrayList<EnrichedProduct>
        // Null eSpots or quickFilters become empty lists, so the results never hold null for them.
        val espots = productJsonWrapper.eSpots ?: emptyList()
        val quickFilters = productJsonWrapper.quickFilters ?: emptyList()

        // Example: startPos 20, resultsCnt 20, 18 products returned and metadata totalCount 38
        // give returnedCount 18 alongside the requested window.
        val productResults = EnrichedProductResults(totalCount, returnedCount, startPos, resultsCnt, searchString, products, metaData, searchType, espots, quickFilters)
        // The key is a plain concatenation: division "12" and store "345" give "12345".
        val cacheKey = division + store

        // Exactly one cache is updated, and it is updated before the callback fires.
        if (configurationComponent.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_PRODUCT_ROOM_MIGRATION)) {
            productRepository.updateProductDetails(productResults.arrayListOfItems, cacheKey)
        } else {
            productFetcher.updateProductsCache(taltelinContext, productResults.arrayListOfItems, division, store)
        }
        // The callback runs only after the cache write, so a caller who reads the cache from the
        // callback sees these items.
        callback(Either.Right(productResults))
    }

    /**
    *   On Error, report the response's detail message, or a generic message when there is none.
    */
    private fun onError(errorResponse: SearchErrorResponse?, callback: (Either<String, EnrichedProductResults>) -> Unit){
        // Both a null error body and a null detailMessage fall back to the fixed text.
        callback(Either.Left(errorResponse?.detailMessage ?: "We are experiencing technical difficulties. Please try to view this feature again in a few moments."))
    }

}
