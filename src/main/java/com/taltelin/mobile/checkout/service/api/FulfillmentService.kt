/*
 * Declares Retrofit endpoints for time slots, reservations, delivery details and service fees
 * under the mobilefulfillment v1 path. Each method returns a Call typed by its response body and
 * ErrorResponse. Every call sends the MobileFulfillment authorization header, and the slot and
 * reservation calls also send the AkamaiBotmanHeaderRequired header.
 */
package com.taltelin.mobile.checkout.service.api

import com.taltelin.mobile.checkout.domain.DeliveryDetailsRequest
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse
import com.taltelin.mobile.checkout.domain.FeeRequest
import com.taltelin.mobile.checkout.domain.FeesJsonWrapper
import com.taltelin.mobile.checkout.domain.ReservationsResponse
import com.taltelin.mobile.checkout.domain.TimeSlotReservationRequest
import com.taltelin.mobile.checkout.domain.TimeSlotReservationResponse
import com.taltelin.mobile.checkout.domain.TimeSlotsResponse
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FulfillmentService {

    /**
     * Banner, division and store fill the path in that order. A null fulfillmentType leaves
     * filter.reservationFulfillmentType out of the query, because Retrofit omits null query
     * values.
     */
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment", "AkamaiBotmanHeaderRequired: true")
    @GET("/mobilefulfillment/api/v1/timeslots/{banner}/{division}/{store}")
    fun getTimeSlots(
        @Path("banner") banner: String,
        @Path("division") division: String,
        @Path("store") store: String,
        @Query("filter.days") daysFilter: String,
        @Query("filter.reservationFulfillmentType") fulfillmentType: String? = null
    ): Call<TimeSlotsResponse, ErrorResponse>

    /**
     * Shares TIMESLOT_ENDPOINT with getUserReservations. Only the HTTP method tells creating a
     * reservation (POST with a body) apart from listing them (GET).
     */
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment", "AkamaiBotmanHeaderRequired: true")
    @POST(TIMESLOT_ENDPOINT)
    fun reserveTimeSlot(
        @Body request: TimeSlotReservationRequest
    ): Call<TimeSlotReservationResponse, ErrorResponse>

    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment", "AkamaiBotmanHeaderRequired: true")
    @GET(TIMESLOT_ENDPOINT)
    fun getUserReservations(): Call<ReservationsResponse, ErrorResponse>

    /**
     * Unlike the slot calls, this call and getServiceFees send no AkamaiBotmanHeaderRequired
     * header.
     */
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
    @POST("/mobilefulfillment/api/v1/delivery-details")
    fun deliveryDetails(
        @Body request: DeliveryDetailsRequest
    ): Call<DeliveryDetailsResponse, ErrorResponse>

    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
    @POST("/mobilefulfillment/api/v1/adjustment")
    fun getServiceFees(
        @Body request: FeeRequest
    ): Call<FeesJsonWrapper, ErrorResponse>

    companion object {
        const val TIMESLOT_ENDPOINT = "/mobilefulfillment/api/v1/reservation"
    }
}
