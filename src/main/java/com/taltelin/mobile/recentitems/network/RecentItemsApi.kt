package com.taltelin.mobile.recentitems.network

import com.taltelin.mobile.recentitems.model.RecentItemsDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * Interface for the recent items service.
 */
interface RecentItemsApi {

    /**
     * Returns a list of items that a customer recently purchased.
     * [pageNo] represents the index of this page, begins from page 1 to page N
     * [pageSize] represents the recommended amount of items for each page
     */
    @GET("$ENDPOINT/v1/recent-items")
    @Headers(
        AUTH_HEADER,
        "AkamaiBotmanHeaderRequired: true"
    )
    fun getRecentItems(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Call<RecentItemsDTO>

    /**
     * Annotation arguments must be compile-time constants, so these are const vals. The GET path
     * template stays constant because it only uses another const.
     */
    companion object {

        private const val ENDPOINT = "/mobileorderhistory/api"

        // Passed as one "Name: value" string, as Retrofit's @Headers expects.
        private const val AUTH_HEADER = "X-ApplicationAuthorizationToken: MobileOrderHistory"
    }
}
