package com.taltelin.mobile.substitutions.network

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The substitutions service: the order a substitutions link names by its token, and the
 * customer's answers. The order's models are Gson models, so bodies go as raw JSON.
 */
interface SubstitutionsApi {

    /** The substitutions order of the link token [token]. */
    @Headers("X-ApplicationAuthorizationToken: MobileSubstitutions")
    @GET("/substitutions/api/v1/orders/{token}")
    suspend fun getOrder(@Path("token") token: String): Response<ResponseBody>

    /** Sends the customer's answers (accept or decline each substitute) for the order of [token]. */
    @Headers("X-ApplicationAuthorizationToken: MobileSubstitutions")
    @POST("/substitutions/api/v1/orders/{token}/responses")
    suspend fun submitResponses(@Path("token") token: String, @Body body: RequestBody): Response<ResponseBody>
}
