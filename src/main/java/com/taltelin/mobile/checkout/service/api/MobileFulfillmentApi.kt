/*
 * Declares Retrofit endpoints for fulfillment options and address validation. Both post a request
 * body with the MobileFulfillment authorization header and return a Call typed with ErrorResponse
 * for errors.
 */
package com.taltelin.mobile.checkout.service.api

import com.taltelin.mobile.checkout.domain.AddressValidationRequest
import com.taltelin.mobile.checkout.domain.AddressValidationResponse
import com.taltelin.mobile.checkout.domain.FulfillmentOptionsRequest
import com.taltelin.mobile.checkout.domain.FulfillmentOptionsResponse
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface MobileFulfillmentApi {

    /**
     * Uses a v2 path, while every other mobilefulfillment call shown uses v1.
     */
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
    @POST("/mobilefulfillment/api/v2/fulfillmentoptions")
    fun getFulfillmentOptions(
        @Body request: FulfillmentOptionsRequest
    ): Call<FulfillmentOptionsResponse, ErrorResponse>

    /**
     * Checks an address; the answer holds its corrected form when the check changed it.
     */
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
    @POST("/mobilefulfillment/api/v1/address/validate")
    fun validateAddress(
        @Body request: AddressValidationRequest
    ): Call<AddressValidationResponse, ErrorResponse>

    @Suppress("unused")
    companion object {
        const val DELIVERY_ELIGIBILITY_ENDPOINT = "/mobilefulfillment/api/v1/delivery-eligibility"
        // Same value as FulfillmentService.TIMESLOT_ENDPOINT but declared as a separate constant,
        // so changing one leaves the other, and the annotations built on it, unchanged.
        const val TIMESLOT_ENDPOINT = "/mobilefulfillment/api/v1/reservation"
    }
}
