/*
 * One Retrofit call fetches e-spots, and the Call it returns does nothing until the caller
 * executes or enqueues it.
 */
package com.taltelin.mobile.espot

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The e-spots (promotional banners) a page shows for the customer's store.
 */
interface ESpotApi {
    /**
     * Retrofit leaves out any query parameter whose value is null, so store, division, types and
     * upcs may go unsent. Each UPC in the list is sent as its own upcs parameter.
     */
    @GET("/mobileespot/api/v1/espots")
    fun getESpots(
        @Query("displayLocation") displayLocation: String,
        @Query("store") storeNumber: String?,
        @Query("division") divisionNumber: String?,
        @Query("signalSource") signalSource: String,
        @Query("filterTarget") filterTarget: String,
        @Query("croppingType") croppingType: String,
        @Query("types") queryTypes: String?,
        @Query("upcs") upcs: List<String>?
    ): Call<EspotApiWrapper>
}
