package com.taltelin.mobile.authentication.service

import javax.inject.Inject
import retrofit2.Retrofit

/**
 * Signs the customer in with email and password against the environment's base URL.
 */
class AuthenticationService @Inject constructor(
    private val retrofit: Retrofit
) {

    private val authenticationApi: AuthenticationApi = retrofit.create(AuthenticationApi::class.java)

    suspend fun signIn(email: String, password: String): ServiceResult<AuthenticationResponse> =
        retrofit.executeForResult(authenticationApi.signIn(SignInRequest(email, password)))
}
