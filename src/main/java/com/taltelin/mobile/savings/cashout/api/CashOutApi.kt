/*
 * Declares the Retrofit calls of the Cash Back service, one to post a cash-out and one to read the
 * balance.
 */
package com.taltelin.mobile.savings.cashout.api

import com.google.gson.JsonObject
import com.taltelin.mobile.savings.cashout.api.model.CashOutRedemptionsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Cash Back cash-out web service.
 */
interface CashOutApi {
    /**
     * Returns the raw Response, so an HTTP error status reaches the caller as a response rather
     * than as an exception.
     */
    @POST("mobilecashback/api/v1/cash-out/redemptions")
    suspend fun redeem(@Body request: CashOutRedemptionsRequest): Response<JsonObject>

    @GET("mobilecashback/api/v1/balance")
    suspend fun balance(): Response<JsonObject>
}
