package com.taltelin.mobile.cart.service.endpoint

import com.taltelin.mobile.cart.domain.ModifyOrderSyncRequest
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The cart service.
 */
interface CartRetrofitEndPoint {

    /** Sends the changes made to a placed order's basket. */
    @Headers("X-ApplicationAuthorizationToken: MobileCart")
    @POST("/mobilecart/api/v1/modify/sync")
    fun syncModfiedBasket(@Body request: ModifyOrderSyncRequest): Call<Void, ErrorResponse>
}
