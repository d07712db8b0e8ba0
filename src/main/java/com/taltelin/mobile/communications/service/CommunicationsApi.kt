/*
 * Declares the communications service's two Retrofit POST calls. Each puts the banner key in the
 * path and sends its request as the JSON body.
 */
package com.taltelin.mobile.communications.service

import com.taltelin.mobile.communications.domain.OptInRequest
import com.taltelin.mobile.communications.domain.OptInStatusRequest
import com.taltelin.mobile.communications.domain.OptInStatusResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The communications service: the signed-in customer's choices of texts and emails.
 */
interface CommunicationsApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @POST("/mobilecommunications/api/v1/opt-in/status/{banner}")
    fun getOptInStatus(
        @Path("banner") bannerKey: String,
        @Body request: OptInStatusRequest
    ): Call<OptInStatusResponse>

    /**
     * Call<Void> has no body to read, so only the response status shows whether the opt-in change
     * succeeded.
     */
    @POST("/mobilecommunications/api/v1/opt-in/{banner}")
    fun optIn(
        @Path("banner") bannerKey: String,
        @Body request: OptInRequest
    ): Call<Void>
}
