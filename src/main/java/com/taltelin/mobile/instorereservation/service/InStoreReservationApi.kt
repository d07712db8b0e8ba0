/*
 * Declares the two reservation endpoints. Each returns the app's own Call type, which carries an
 * ErrorResponse for errors. The paths begin with a slash, so Retrofit resolves them from the host
 * root rather than below the base URL's path.
 */
package com.taltelin.mobile.instorereservation.service

import com.google.gson.JsonObject
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.instorereservation.service.contracts.InStoreCreateReservationRequest
import com.taltelin.mobile.instorereservation.service.contracts.InStoreCreateReservationResponse
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Reservations of a time to shop in a store.
 */
interface InStoreReservationApi {
    @POST("/mobileinstore/api/v1/reservations")
    fun createReservation(
        @Body request: InStoreCreateReservationRequest
    ): Call<InStoreCreateReservationResponse, ErrorResponse>

    /**
     * The body is a free-form JSON object; the manager checks only whether the call succeeded.
     */
    @DELETE("/mobileinstore/api/v1/reservations/{reservationId}")
    fun cancelReservation(
        @Path("reservationId") reservationId: String
    ): Call<JsonObject, ErrorResponse>
}
