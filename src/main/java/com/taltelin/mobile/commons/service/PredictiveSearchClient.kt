/*
 * Runs an asynchronous predictive search through ProductCatalogApi and hands the outcome to a
 * caller-supplied callback as an Either. fetchPredictiveSearchResults enqueues the request. A
 * received response goes to handlePredictiveSearchResponse, and an IOException goes to
 * handlePredictiveSearchFailure. A successful body becomes EnrichedProductResults and posts a
 * success event. Unsuccessful responses and IO failures become Left with a possibly null message
 * and post a failure event.
 */
package com.taltelin.mobile.commons.service

import com.taltelin.mobile.commons.EnrichedProductResults
import com.taltelin.mobile.http.Callback
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.util.Either
import com.taltelin.mobile.util.app.SearchErrorResponse
import java.io.IOException
import javax.inject.Inject

/**
 * Adapter to search v3 service. This class initiates a predictive search scan to get product suggestions based on the
 * input search term.
 */
class PredictiveSearchClient @Inject constructor(
    private val productCatalogApi: ProductCatalogApi,
    private val productSearchEventHelper: ProductSearchEventHelper
) {
    /**
     * Search type code stamped on every event and on each EnrichedProductResults built here.
     */
    val searchType = 5
    fun fetchPredictiveSearchResults(
        banner: String,
        storeNumber: String,
        divisionNumber: String,
        searchTerm: String,
        callback: (Either<String, EnrichedProductResults>) -> Unit
    ) {
        // The API takes division before store, the reverse of this method's parameters.
        productCatalogApi.predictiveSuggestV3(
            banner, divisionNumber, storeNumber, searchTerm
        ).enqueue(object : Callback<ProductJsonWrapper, SearchErrorResponse> {
            override fun onResponse(response: Response<ProductJsonWrapper, SearchErrorResponse>?) {
                handlePredictiveSearchResponse(searchTerm, response, callback)
            }

            override fun onFailure(e: IOException?) {
                handlePredictiveSearchFailure(searchTerm, e, callback)
            }
        })
    }

    private fun handlePredictiveSearchResponse(
        searchTerm: String,
        response: Response<ProductJsonWrapper, SearchErrorResponse>?,
        callback: (Either<String, EnrichedProductResults>) -> Unit
    ): Either<String, EnrichedProductResults> {
        val result: Either<String, EnrichedProductResults>
        // A null response and a non-successful status both go to Left; only success reads the
        // body.
        if (response != null && response.isSuccessful) {
            val body = response.body()
            val totalCount = body.metaData.totalCount
            // Start position is fixed at 0 and resultsCnt is the metadata total, so two count
            // fields hold totalCount.
            result = Either.Right(toEnrichedProductResults(searchTerm, 0, totalCount, body))
            productSearchEventHelper.postSuccessEvent(searchTerm, searchType, body)
        } else {
            // Left carries null if the error body or its detail message is absent.
            val detailMessage: String? = response?.error()?.detailMessage
            result = Either.Left(detailMessage)
            productSearchEventHelper.postFailureEvent(searchTerm, searchType)
        }
        callback(result)
        return result
    }

    private fun handlePredictiveSearchFailure(
        searchTerm: String,
        e: IOException?,
        callback: (Either<String, EnrichedProductResults>) -> Unit
    ) {
        // Unlike the response path, the callback runs before the failure event is posted.
        callback(Either.Left(e?.message))
        productSearchEventHelper.postFailureEvent(searchTerm, searchType)
    }

    private fun toEnrichedProductResults(
        searchTerm: String,
        startPos: Int,
        resultsCnt: Int,
        wrapper: ProductJsonWrapper
    ): EnrichedProductResults {
        // A null productList gives a count of 0 and an empty list, so 3 products of 40 total give
        // 40 and 3.
        return EnrichedProductResults(
            wrapper.metaData.totalCount,
            wrapper.productList?.size ?: 0,
            startPos,
            resultsCnt,
            searchTerm,
            ArrayList(wrapper.productList ?: emptyList()),
            wrapper.metaData,
            searchType,
            emptyList(),
            emptyList()
        )
    }
}
