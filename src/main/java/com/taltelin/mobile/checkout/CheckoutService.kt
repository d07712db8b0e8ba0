package com.taltelin.mobile.checkout

import com.taltelin.mobile.checkout.createorder.DraftOrderRequest
import com.taltelin.mobile.checkout.createorder.DraftOrderResponse
import com.taltelin.mobile.checkout.createorder.ReleaseOrderRequest
import com.taltelin.mobile.checkout.domain.InStorePosPayNowRequest
import com.taltelin.mobile.checkout.domain.InStorePosPayNowResponse
import com.taltelin.mobile.checkout.domain.InstorePosFinalPriceRequest
import com.taltelin.mobile.checkout.domain.InstorePosFinalPriceResponse
import com.taltelin.mobile.checkout.domain.InstorePosTransferSCORequest
import com.taltelin.mobile.checkout.domain.InstorePosTransferSCOResponse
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

    /** Prices a Scan, Bag & Go bag at the store's point of sale. */
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    @POST("/mobilecheckout/api/v1/instore/pos/final-price")
    fun posFinalPrice(@Body request: InstorePosFinalPriceRequest): Call<InstorePosFinalPriceResponse, BaseDetailErrorResponse>

    /** Pays a priced Scan, Bag & Go bag with a wallet card. */
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    @POST("/mobilecheckout/api/v1/instore/pos/pay-now")
    fun posPayNow(@Body request: InStorePosPayNowRequest): Call<InStorePosPayNowResponse, BaseDetailErrorResponse>

    /** Hands a Scan, Bag & Go bag over to a self-checkout lane. */
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    @POST("/mobilecheckout/api/v1/instore/pos/transfer-sco")
    fun posTransferToSCO(@Body request: InstorePosTransferSCORequest): Call<InstorePosTransferSCOResponse, BaseDetailErrorResponse>
}
