package com.taltelin.mobile.cart.repository

import com.taltelin.mobile.cart.domain.CartSyncRequest
import com.taltelin.mobile.cart.domain.CartSyncResponse
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The cart service's basket sync: sends what changed in one basket since the last sync and gets
 * the basket back as the server now holds it.
 */
interface CartSyncApi {

    @POST("mobilecart/api/v1/basket/sync")
    fun syncBasket(
        @Query("basketType") basketType: String,
        @Body request: CartSyncRequest
    ): Call<CartSyncResponse, ErrorResponse>
}
