package com.taltelin.mobile.returns.network

import com.taltelin.mobile.returns.network.model.StartReturn
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Defines endpoints used by returns.
 */
interface ReturnsApiV2 {
    /**
     * Submits a return request for a given return-eligible order.
     */
    @Headers(value = ["X-ApplicationAuthorizationToken: mobileatlas"])
    @POST("mobileatlas/v1/returns/v2/start-return/{orderId}")
    fun submitReturnV2(
        @Path("orderId") orderId: String,
        @Body body: StartReturn.RequestBody
    ): Call<StartReturn.ResponseBodyV2>
}
