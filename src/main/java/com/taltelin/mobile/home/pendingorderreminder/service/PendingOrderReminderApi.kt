package com.taltelin.mobile.home.pendingorderreminder.service

import com.taltelin.mobile.mypurchases.common.model.OrderSummary
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * Api services containing /pending/fulfillment/earliest
 */
interface PendingOrderReminderApi {
    /**
     * gets the order summary of the earliest pending order
     */
    @Headers("X-ApplicationAuthorizationToken: MobileOrderHistory", "AkamaiBotmanHeaderRequired: true")
    @GET("/mobileorderhistory/api/v2/pending/fulfillment/earliest")
    fun getEarliestPendingOrder(
        @Query("fulfillmentTypes") fulfillmentTypes: List<String>
    ): Call<OrderSummary>
}
