package com.taltelin.mobile.preferredstore.service

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface StoreSearchApi {
    /**
     * 200 with the stores near the ZIP code, or 400 for an invalid ZIP code.
     */
    @GET("stores")
    fun findStores(@Query("zip") zip: String): Call<StoreSearchResponse>
}
