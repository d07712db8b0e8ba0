package com.taltelin.mobile.authentication.service

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthenticationApi {
    /**
     * 200 with the customer and its access token, or 401 with an AuthenticationError.
     */
    @POST("auth/signin")
    fun signIn(@Body request: SignInRequest): Call<AuthenticationResponse>
}
