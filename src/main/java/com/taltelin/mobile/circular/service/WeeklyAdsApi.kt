/*
 * Retrofit interface for the weekly ad service: a store's circulars and a circular's items, each
 * chosen by banner, division and store query parameters, plus one flyer page. Calls come back
 * unexecuted, and weeklyAdsFromNetwork runs getWeeklyAds synchronously with execute.
 */
package com.taltelin.mobile.circular.service

import com.taltelin.mobile.circular.model.WeeklyAdItemsResponse
import com.taltelin.mobile.circular.model.WeeklyAdsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The weekly ad (circulars) web API: a store's circulars, a circular's items, and a flyer's
 * page data.
 */
interface WeeklyAdsApi {

    @GET("mobileweeklyad/api/v1/circulars")
    fun getWeeklyAds(
        @Query("banner") banner: String,
        @Query("division") divisionNumber: String,
        @Query("store") fdmStoreId: String
    ): Call<WeeklyAdsResponse>

    @GET("mobileweeklyad/api/v1/circulars/{circularId}/items")
    fun getWeeklyAdItems(
        @Path("circularId") circularId: Long,
        @Query("banner") banner: String,
        @Query("division") divisionNumber: String,
        @Query("store") fdmStoreId: String
    ): Call<WeeklyAdItemsResponse>

    /**
     * The page index is sent as text, and the response body is read as a String rather than parsed
     * into a model.
     */
    @GET("mobileweeklyad/api/v1/flyers/{flyerId}")
    fun getWeeklyAdFlyer(
        @Path("flyerId") flyerId: Int,
        @Query("access_token") accessToken: String,
        @Query("page") pageIndex: String
    ): Call<String>
}
