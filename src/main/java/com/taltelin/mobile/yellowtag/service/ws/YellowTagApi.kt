/*
 * Declares the GET request for a store's Yellow Tag products: banner, division and store go as
 * query parameters, and the call yields the product wrapper or a search error body.
 */
package com.taltelin.mobile.yellowtag.service.ws

import com.taltelin.mobile.commons.service.ProductJsonWrapper
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.SearchErrorResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Yellow Tag (in-store markdown) products web service.
 */
interface YellowTagApi {
    @GET("mobilecatalog/api/v1/products/yellowtag")
    fun getYellowTagProducts(
        @Query("banner") banner: String,
        @Query("division") division: String,
        @Query("store") store: String
    ): Call<ProductJsonWrapper, SearchErrorResponse>
}
