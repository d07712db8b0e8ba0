package com.taltelin.mobile.commons.service

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The catalog's substitutions: products that can stand in for one the store can't fulfill.
 */
interface ProductSubstitutionsApi {

    @GET("mobilecatalog/api/v1/products/{upc}/substitutions")
    fun substitutions(
        @Path("upc") upc: String,
        @Query("banner") banner: String,
        @Query("division") division: String,
        @Query("store") store: String,
        @Query("fulfillment") fulfillment: String
    ): Call<ProductJsonWrapper, ErrorResponse>
}
