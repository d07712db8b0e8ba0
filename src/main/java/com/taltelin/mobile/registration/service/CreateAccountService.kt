package com.taltelin.mobile.registration.service

import com.taltelin.mobile.authentication.service.AuthenticationResponse
import com.taltelin.mobile.authentication.service.AuthenticationService
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

/**
 * Creates a customer account. The response signs the new customer in.
 */
class CreateAccountService @Inject constructor(
    private val retrofit: Retrofit
) {

    private val createAccountApi: CreateAccountApi = retrofit.create(CreateAccountApi::class.java)

    /**
     * Failure carries the server's message when its error body has one. NetworkError means no
     * response came back at all.
     */
    sealed class CreateAccountResult {
        data class Success(val user: AuthenticationResponse) : CreateAccountResult()
        data class Failure(val message: String?) : CreateAccountResult()
        object NetworkError : CreateAccountResult()
    }

    suspend fun createAccount(request: CreateAccountRequest): CreateAccountResult {
        // execute() blocks, so the call runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                val response = createAccountApi.createAccount(request).execute()
                val user = response.body()
                if (response.isSuccessful && user != null) {
                    CreateAccountResult.Success(user)
                } else {
                    CreateAccountResult.Failure(
                        AuthenticationService.readErrorMessage(retrofit, response)
                    )
                }
            } catch (e: IOException) {
                CreateAccountResult.NetworkError
            } catch (e: RuntimeException) {
                // An unreadable success body, for example.
                CreateAccountResult.Failure(null)
            }
        }
    }
}
