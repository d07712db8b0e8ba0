package com.taltelin.mobile.authentication.service

import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Signs the customer in with email and password against the environment's base URL.
 */
class AuthenticationService @Inject constructor(
    private val retrofit: Retrofit
) {

    private val authenticationApi: AuthenticationApi = retrofit.create(AuthenticationApi::class.java)

    /**
     * Failure carries the server's message when its error body has one. NetworkError means no
     * response came back at all.
     */
    sealed class SignInResult {
        data class Success(val user: AuthenticationResponse) : SignInResult()
        data class Failure(val message: String?) : SignInResult()
        object NetworkError : SignInResult()
    }

    suspend fun signIn(email: String, password: String): SignInResult {
        // execute() blocks, so the call runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                val response = authenticationApi.signIn(SignInRequest(email, password)).execute()
                val user = response.body()
                if (response.isSuccessful && user != null) {
                    SignInResult.Success(user)
                } else {
                    SignInResult.Failure(readErrorMessage(retrofit, response))
                }
            } catch (e: IOException) {
                SignInResult.NetworkError
            } catch (e: RuntimeException) {
                // An unreadable success body, for example.
                SignInResult.Failure(null)
            }
        }
    }

    companion object {
        /**
         * Reads the message of an AuthenticationError body with the Retrofit instance's own
         * converter. Returns null when there is no body or it cannot be read.
         */
        fun readErrorMessage(retrofit: Retrofit, response: Response<*>): String? {
            val errorBody = response.errorBody() ?: return null
            return try {
                retrofit.responseBodyConverter<AuthenticationError>(
                    AuthenticationError::class.java,
                    emptyArray()
                ).convert(errorBody)?.message
            } catch (e: Exception) {
                null
            }
        }
    }
}
