/*
 * Declares a Retrofit POST endpoint that sends a CustomerService body to a customer-comment path
 * keyed by banner, returning a Call typed with ErrorResponse for failures.
 */
package com.taltelin.mobile.customerfeedback.service.ws

import com.taltelin.mobile.customerfeedback.domain.CustomerService
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface CustomerServiceFeedbackApi {

    /**
     * The banner argument fills the {banner} path segment, and the fixed header goes out with
     * every request.
     */
    @POST("/customer-communication/1/customer-comment/{banner}")
    @Headers("X-ApplicationAuthorizationToken: CustomerService")
    fun sendCustomerService(
        @Path("banner") banner: String,
        @Body request: CustomerService
    ): Call<Void, ErrorResponse>
}
