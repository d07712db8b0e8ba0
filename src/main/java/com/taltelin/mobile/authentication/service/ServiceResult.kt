package com.taltelin.mobile.authentication.service

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The outcome of a call to the sign-in, account or store services. Failure carries the server's
 * message when its error body has one. NetworkError means no response came back at all.
 */
sealed class ServiceResult<out T> {
    data class Success<T>(val body: T) : ServiceResult<T>()
    data class Failure(val message: String?) : ServiceResult<Nothing>()
    object NetworkError : ServiceResult<Nothing>()
}

/**
 * Runs [call] on the IO dispatcher (execute() blocks) and reads an error body with this Retrofit's
 * own converter.
 */
suspend fun <T> Retrofit.executeForResult(call: Call<T>): ServiceResult<T> =
    withContext(Dispatchers.IO) {
        try {
            val response = call.execute()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                ServiceResult.Success(body)
            } else {
                ServiceResult.Failure(readErrorMessage(response))
            }
        } catch (e: IOException) {
            ServiceResult.NetworkError
        } catch (e: RuntimeException) {
            // An unreadable success body, for example.
            ServiceResult.Failure(null)
        }
    }

/**
 * The message of an AuthenticationError body, or null when there is no body or it cannot be read.
 */
private fun Retrofit.readErrorMessage(response: Response<*>): String? {
    val errorBody = response.errorBody() ?: return null
    return try {
        responseBodyConverter<AuthenticationError>(AuthenticationError::class.java, emptyArray())
            .convert(errorBody)?.message
    } catch (e: Exception) {
        null
    }
}
