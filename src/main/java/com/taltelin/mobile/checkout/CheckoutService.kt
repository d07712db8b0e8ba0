package com.taltelin.mobile.checkout

import com.taltelin.mobile.checkout.createorder.DraftOrderRequest
import com.taltelin.mobile.checkout.createorder.DraftOrderResponse
import com.taltelin.mobile.checkout.createorder.ReleaseOrderRequest
import com.taltelin.mobile.checkout.domain.ReleaseOrderResult
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.BaseDetailErrorResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The checkout service.
 */
interface CheckoutService {

    /** Creates a draft order from the reviewed cart. */
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    @POST("/mobilecheckout/api/v1/draft-order")
    fun createDraftOrder(@Body request: DraftOrderRequest): Call<DraftOrderResponse, BaseDetailErrorResponse>

    /** Places the draft order [orderId], charging the card named in the request. */
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    @POST("/mobilecheckout/api/v1/order/{orderId}/release")
    fun releaseOrder(
        @Path("orderId") orderId: String,
        @Body request: ReleaseOrderRequest
    ): Call<ReleaseOrderResult, BaseDetailErrorResponse>
}
