package com.taltelin.mobile.registration.service

import com.taltelin.mobile.http.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The registration web service's loyalty checks: whether a card number or alternate id can be
 * used by a new account.
 */
interface RegistrationApi {

    /** Whether a new virtual card can be made with [altId] (no card has it yet). */
    @GET("/mobileprofile/api/v1/registration/loyalty/alternate-id/new/{banner}")
    @Headers(value = ["X-ApplicationAuthorizationToken: MobileProfile"])
    fun createAltIdValidation(
        @Path("banner") banner: String,
        @Query("lastName") lastName: String,
        @Query("division") division: String,
        @Query("alternateId") altId: String
    ): Call<RegistrationLoyaltyResponse, RegistrationLoyaltyResponse>

    /** Whether the physical card [cardNumber], registered to [lastName], can be linked. */
    @GET("/mobileprofile/api/v1/registration/loyalty/shopper-card/{banner}")
    @Headers(value = ["X-ApplicationAuthorizationToken: MobileProfile"])
    fun getExistingLoyaltyCardValidation(
        @Path("banner") banner: String,
        @Query("lastName") lastName: String,
        @Query("division") division: String,
        @Query("cardNumber") cardNumber: String
    ): Call<RegistrationLoyaltyResponse, RegistrationLoyaltyResponse>

    /** Whether the card found by [altId], registered to [lastName], can be linked. */
    @GET("/mobileprofile/api/v1/registration/loyalty/alternate-id/{banner}")
    @Headers(value = ["X-ApplicationAuthorizationToken: MobileProfile"])
    fun getExistingAltIdValidation(
        @Path("banner") banner: String,
        @Query("lastName") lastName: String,
        @Query("division") division: String,
        @Query("alternateId") altId: String
    ): Call<RegistrationLoyaltyResponse, RegistrationLoyaltyResponse>
}
