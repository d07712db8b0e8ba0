package com.taltelin.mobile.commons.service

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.SearchErrorResponse
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url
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
        @Query("empathyDeepSearch") empathyDeepSearch: Boolean = false,
        @Query("sort") sortTypeQuery: String? = null,
        @Query("brand") brands: List<String> = emptyList(),
        @Query("nutrition") nutritions: List<String> = emptyList(),
        @Query("facets") includeFacets: Boolean = false
    ): Call<ProductJsonWrapper, SearchErrorResponse>

    /**
     * One page of the products matching [searchTerm], narrowed to the category [taxNumber], the
     * [brands] and the [nutritions] when given, in the order [sortTypeQuery] names.
     */
    @GET("mobilecatalog/api/v2/products/search")
    fun searchProducts(
        @Query("banner") banner: String,
        @Query("division") division: String,
        @Query("store") store: String,
        @Query("term") searchTerm: String,
        @Query("start") startPos: Int,
        @Query("count") resultsCnt: Int,
        @Query("taxonomy") taxNumber: String?,
        @Query("sort") sortTypeQuery: String?,
        @Query("brand") brands: List<String>,
        @Query("nutrition") nutritions: List<String>,
        @Query("facets") includeFacets: Boolean,
        @Query("searchType") searchType: Int,
        @Query("source") searchSource: String?,
        @Query("fulfillment") fulfillmentType: String?,
        @Query("filter") activeFilter: String?,
        @Query("modifiable") modifiable: Boolean,
        @Query("broaderCategorySearch") broaderCategorySearch: String?,
        @Query("empathyDeepSearch") empathyDeepSearch: Boolean
    ): Call<ProductJsonWrapper, SearchErrorResponse>

    /**
     * One page of the products an e-spot promotes; the e-spot's query items are sent as they are.
     */
    @GET("mobilecatalog/api/v2/products/espot")
    fun searchEspotProducts(
        @Query("banner") banner: String,
        @Query("division") division: String,
        @Query("store") store: String,
        @Query("term") searchTerm: String,
        @QueryMap parameters: Map<String, String>,
        @Query("start") startPos: Int,
        @Query("count") resultsCnt: Int,
        @Query("modifiable") modifiable: Boolean,
        @Query("empathyDeepSearch") empathyDeepSearch: Boolean
    ): Call<ProductJsonWrapper, SearchErrorResponse>

    /**
     * The search a quick filter button stands for: its address and parameters, for [searchTerm].
     */
    @GET
    fun searchWithQuickFilter(
        @Url url: String,
        @QueryMap parameters: Map<String, String>,
        @Query("term") searchTerm: String,
        @Query("empathyDeepSearch") empathyDeepSearch: Boolean
    ): Call<ProductJsonWrapper, SearchErrorResponse>
}
