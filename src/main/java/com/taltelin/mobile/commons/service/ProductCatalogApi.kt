package com.taltelin.mobile.commons.service

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.SearchErrorResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The product catalog web service: product searches for one store of one banner.
 */
interface ProductCatalogApi {

    /**
     * Products suggested for what the user has typed so far.
     */
    @GET("mobilecatalog/api/v3/products/predictive")
    fun predictiveSuggestV3(
        @Query("banner") banner: String,
        @Query("division") division: String,
        @Query("store") store: String,
        @Query("term") searchTerm: String
    ): Call<ProductJsonWrapper, SearchErrorResponse>

    /**
     * One page of the products of a category, [startPos] being the first product's position and
     * [resultsCnt] the page size.
     */
    @GET("mobilecatalog/api/v2/products/category")
    fun searchProductsByCategoryV2(
        @Query("store") store: String,
        @Query("division") division: String,
        @Query("banner") banner: String,
        @Query("start") startPos: Int,
        @Query("count") resultsCnt: Int,
        @Query("taxonomy") taxNumber: String,
        @Query("source") searchSource: String?,
        @Query("fulfillment") fulfillmentType: String?,
        @Query("filter") activeFilter: String?,
        @Query("inclusions") inclusions: List<String>,
        @Query("empathyDeepSearch") empathyDeepSearch: Boolean = false
    ): Call<ProductJsonWrapper, SearchErrorResponse>
}
