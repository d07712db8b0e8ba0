package com.taltelin.mobile.checkout.payment

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.BaseDetailErrorResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The customer's wallet of payment cards.
 */
interface WalletService {

    /** The wallet's cards, with [cardId] (when given) marking the one to show as selected. */
    @Headers("X-ApplicationAuthorizationToken: MobileWallet")
    @GET("/mobilewallet/api/v1/profiles/{profileId}/cards")
    fun getCardsForProfile(
        @Path("profileId") profileId: String,
        @Query("selectedCardId") cardId: String?
    ): Call<CardResponse, BaseDetailErrorResponse>

    /** The wallet answered with the one card; "" asks for the default card. */
    @Headers("X-ApplicationAuthorizationToken: MobileWallet")
    @GET("/mobilewallet/api/v1/profiles/{profileId}/cards")
    fun getPaymentCard(
        @Path("profileId") profileId: String?,
        @Query("selectedCardId") cardId: String
    ): Call<CardResponse, BaseDetailErrorResponse>

    @Headers("X-ApplicationAuthorizationToken: MobileWallet")
    @DELETE("/mobilewallet/api/v1/profiles/{profileId}/cards/{cardId}")
    fun deleteCard(
        @Path("profileId") profileId: String,
        @Path("cardId") cardId: String
    ): Call<Void, BaseDetailErrorResponse>
}
