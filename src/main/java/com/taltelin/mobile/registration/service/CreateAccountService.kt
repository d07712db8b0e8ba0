/*
 * Wraps the account-creation POST. The injected Retrofit builds CreateAccountApi once per service,
 * and executeForResult runs each call and turns its outcome into a ServiceResult, which the caller
 * matches as Success, Failure or NetworkError.
 */
package com.taltelin.mobile.registration.service

import com.taltelin.mobile.authentication.service.AuthenticationResponse
import com.taltelin.mobile.authentication.service.ServiceResult
import com.taltelin.mobile.authentication.service.executeForResult
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * Creates a customer account. The response signs the new customer in.
 */
class CreateAccountService @Inject constructor(
    private val retrofit: Retrofit
) {

    private val createAccountApi: CreateAccountApi = retrofit.create(CreateAccountApi::class.java)

    suspend fun createAccount(request: CreateAccountRequest): ServiceResult<AuthenticationResponse> =
        retrofit.executeForResult(createAccountApi.createAccount(request))
}
