package com.taltelin.mobile.checkout

import com.taltelin.mobile.checkout.createorder.DraftOrderRequest
import com.taltelin.mobile.checkout.createorder.DraftOrderResponse
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.BaseDetailErrorResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The checkout service.
 */
interface CheckoutService {

    /** Creates a draft order from the reviewed cart. */
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    @POST("/mobilecheckout/api/v1/draft-order")
    fun createDraftOrder(@Body request: DraftOrderRequest): Call<DraftOrderResponse, BaseDetailErrorResponse>
}
