/*
 * Declares Retrofit calls to the mobileatlas promising service for fee options and shipping
 * quotes. Errors are typed as ALayerErrorResponse rather than the ErrorResponse used by the
 * fulfillment calls.
 */
package com.taltelin.mobile.checkout.service.api

import com.taltelin.mobile.checkout.domain.QuotesResponse
import com.taltelin.mobile.checkout.domain.ShippingOptionsRequest
import com.taltelin.mobile.checkout.domain.ShippingQuoteRequest
import com.taltelin.mobile.checkout.domain.SourcingServiceResponse
import com.taltelin.mobile.error.ALayerErrorResponse
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.modality.ModalityType
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ShippingService {

    /**
     * These paths have no leading slash, so Retrofit resolves them against the base URL's path
     * instead of the host root.
     */
    @Headers("X-ApplicationAuthorizationToken: mobileatlas")
    @POST("mobileatlas/v1/promises/options")
    fun getFeeOptions(
        @Body body: ShippingOptionsRequest
    ): Call<SourcingServiceResponse, ALayerErrorResponse>

    /**
     * When no modality is passed, filter.shoppingModality is sent as SHIP.
     */
    @Headers("X-ApplicationAuthorizationToken: mobileatlas")
    @POST("mobileatlas/v1/promising/v2/quotes")
    fun getShippingOptions(
        @Body body: ShippingQuoteRequest,
        @Query("filter.shoppingModality")
        shoppingModality: ModalityType = ModalityType.SHIP
    ): Call<QuotesResponse, ALayerErrorResponse>
}
