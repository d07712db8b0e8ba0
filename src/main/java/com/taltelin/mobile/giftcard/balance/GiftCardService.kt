package com.taltelin.mobile.giftcard.balance

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The gift card web service.
 */
interface GiftCardService {

    /**
     * The balance of the card; 404 when the number and PIN match no card.
     */
    @POST("mobilegiftcard/api/v1/balance")
    fun getBalance(@Body request: GiftCardBalanceRequest): Call<GiftCardBalanceResponse>
}

data class GiftCardBalanceRequest(
    @Expose @SerializedName("cardNumber") val cardNumber: String,
    @Expose @SerializedName("pin") val pin: String
)

/**
 * @property balance the amount left on the card, in dollars
 */
data class GiftCardBalanceResponse(
    @Expose @SerializedName("cardNumber") val cardNumber: String?,
    @Expose @SerializedName("balance") val balance: Double?
)
