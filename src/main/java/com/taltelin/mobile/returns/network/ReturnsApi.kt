package com.taltelin.mobile.returns.network

import com.taltelin.mobile.returns.network.model.StartReturn
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The first version of the start-return service, which the refund request of a ship order uses.
 */
interface ReturnsApi {
    /**
     * Asks for a refund of the items in [body] (a JSON [StartReturn.RequestBody]) of the order
     * [kcpOrderId].
     */
    @Headers(value = ["X-ApplicationAuthorizationToken: mobileatlas"])
    @POST("mobileatlas/v1/returns/start-return/{kcpOrderId}")
    fun submitReturn(
        @Path("kcpOrderId") kcpOrderId: String,
        @Body body: RequestBody
    ): Call<StartReturn.ResponseBodyV1>
}
