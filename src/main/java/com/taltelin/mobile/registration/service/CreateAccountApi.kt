package com.taltelin.mobile.registration.service

import com.taltelin.mobile.authentication.service.AuthenticationResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface CreateAccountApi {
    /**
     * 201 with the new, signed-in customer, or 409 (ACCOUNT_EXISTS) / 400 with an
     * AuthenticationError.
     */
    @POST("auth/accounts")
    fun createAccount(@Body request: CreateAccountRequest): Call<AuthenticationResponse>
}
