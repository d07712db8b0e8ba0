/*
 * Declares one Retrofit GET call, which ProductDetailFragment runs with execute() on the IO
 * dispatcher.
 */
package com.taltelin.mobile.productcatalog.productdetails.pdpcarousals.service

import com.taltelin.mobile.productcatalog.productdetails.pdpcarousals.model.RecommendationsItem
import com.taltelin.mobile.productcatalog.productdetails.pdpcarousals.model.RecommendationsType
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Recommendations web service: groups of products recommended about a product at a store.
 */
interface ProductDetailsCarouselService {
    /**
     * All five values go out as query parameters; Retrofit sends type as the enum's string form,
     * type=SIMILAR_ITEMS, and the body is read as a list of groups.
     */
    @GET("mobilecatalog/api/v1/products/recommendations")
    fun getRecommendedProducts(
        @Query("banner") banner: String,
        @Query("division") division: String,
        @Query("store") store: String,
        @Query("upc") upc: String,
        @Query("type") type: RecommendationsType
    ): Call<List<RecommendationsItem>>
}
