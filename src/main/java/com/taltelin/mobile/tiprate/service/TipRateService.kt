package com.taltelin.mobile.tiprate.service

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The tip and rating of a delivered order.
 */
interface TipRateService {

    /**
     * Sends the customer's rating (1 to 5 stars) and tip for the delivery of the order; 400 with a
     * message when the service does not take them, 409 when the order was rated already.
     */
    @POST("mobiledelivery/api/v1/orders/{orderId}/tip-rate")
    fun submit(@Path("orderId") orderId: String, @Body request: TipRateRequest): Call<TipRateResponse>
}

/**
 * @property tip the tip for the driver, in dollars
 */
data class TipRateRequest(
    @Expose @SerializedName("rating") val rating: Int,
    @Expose @SerializedName("tip") val tip: Double
)

data class TipRateResponse(
    @Expose @SerializedName("orderId") val orderId: String?,
    @Expose @SerializedName("rating") val rating: Int?,
    @Expose @SerializedName("tip") val tip: Double?
)
