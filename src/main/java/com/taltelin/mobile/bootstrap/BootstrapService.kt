/*
 * Declares a suspend Retrofit call that fetches bootstrap features for a banner, attaching two
 * fixed headers to every request.
 */
package com.taltelin.mobile.bootstrap

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * Retrofit service for call bootstrap endpoint.
 */

interface BootstrapService {
    @Headers(
        "Authorization: No-Authorization",
        "X-ApplicationAuthorizationToken: BootstrapV2"
    )
    /**
     * Retrofit leaves out a null division or store query parameter entirely.
     */
    @GET("/mobile/features")
    suspend fun getBootstrapFeaturesForStore(
        @Query("banner") banner: String,
        @Query("division") division: String?,
        @Query("store") store: String?
    ): Response<BootstrapFeaturesResponse>
}
