package com.taltelin.mobile.http

import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Retrofit

/**
 * Reads the error body of a failed call as the service's error type, with the same converter the
 * Retrofit uses for bodies.
 */
class ErrorConverter @Inject constructor(private val retrofit: Retrofit) {

    /**
     * The error body as [type], or null when there is no body or it can't be read as [type].
     */
    fun <T> errorAs(type: Class<T>, errorBody: ResponseBody?): T? {
        if (errorBody == null) {
            return null
        }
        return try {
            retrofit.responseBodyConverter<T>(type, arrayOf()).convert(errorBody)
        } catch (e: Exception) {
            null
        } finally {
            errorBody.close()
        }
    }
}
