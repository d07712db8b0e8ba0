/*
 * Declares the Retrofit endpoint that fetches search categories for one division, store and
 * banner, sent as query parameters. The deep-search flag defaults to false, and the returned call
 * is not started until the caller enqueues it.
 */
package com.taltelin.mobile.search.category.service

import com.taltelin.mobile.search.category.model.SearchCategories
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface SearchCategoriesApi {

    @Headers("X-ApplicationAuthorizationToken: ProductCatalog")
    @GET("/mobileproduct/api/v1/categories")
    fun fetchSearchCategories(
        @Query(value = "division") divisionNumber: String,
        @Query(value = "store") storeNumber: String,
        @Query(value = "banner") banner: String,
        @Query(value = "empathy_deep_search") empathyDeepSearch: Boolean = false
    ): Call<SearchCategories>
}
