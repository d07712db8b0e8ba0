/*
 * Retrofit declarations for adding, replacing and deleting a customer's saved addresses. Each call
 * names the customer by the email query parameter and answers with no body, only a status or an
 * ErrorResponse.
 */
package com.taltelin.mobile.addressbook.config

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The customer's address book on the profile service.
 */
interface AddressApi {

    /**
     * POSTs the whole Address as the body, and no address id is sent.
     */
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    @POST("/mobileprofile/api/v1/profile/addresses")
    fun addAddress(@Query("email") emailAddress: String?, @Body address: Address): Call<Void, ErrorResponse>

    /**
     * The addressId path segment picks the stored address, and the body replaces it.
     */
    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    @PUT("/mobileprofile/api/v1/profile/addresses/{addressId}")
    fun updateAddress(
        @Path("addressId") addressId: String,
        @Query("email") emailAddress: String?,
        @Body address: Address
    ): Call<Void, ErrorResponse>

    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    @DELETE("/mobileprofile/api/v1/profile/addresses/{addressId}")
    fun deleteAddress(@Path("addressId") addressId: String, @Query("email") emailAddress: String?): Call<Void, ErrorResponse>
}
