package com.taltelin.mobile.components.extensions

import com.taltelin.mobile.http.error.NetworkFailureException
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

/**
 * Extension to handle [retrofit2.Call] results in a suspensible manner. A call that fails with
 * 503 (service unavailable) is retried once on a clone of the call.
 */
suspend fun <T> Call<T>.callWithRetry(
    handleError: (response: Response<T>) -> Unit,
    hasRetriedOnce: Boolean = false
): T {

    // Runs the blocking execute() on the IO dispatcher so callers can invoke this from the main
    // thread.
    return withContext(Dispatchers.IO) {
        // Exceptions thrown by execute() are rethrown unchanged by onFailure; only HTTP responses
        // reach handleError.
        runCatching {
            execute()
        }.onSuccess { response ->
            if (response.isSuccessful) {
                response.body()?.let {
                    return@withContext it
                }
                // A successful response without a body is treated as an error
                handleError(response)
            } else {
                if (response.code() != HttpURLConnection.HTTP_UNAVAILABLE || hasRetriedOnce) {
                    // Retry once when the service is unavailable, otherwise handle the error
                    handleError(response)
                } else {
                    // A Retrofit call can be executed only once, so the retry runs on a clone;
                    // passing true limits this to two attempts in total.
                    return@withContext clone().callWithRetry(handleError, true)
                }
            }
        }.onFailure { throwable ->
            throw throwable
        }

        // Reached after handleError has run, for an error response or an empty success body, so
        // callers get an exception either way.
        throw NetworkFailureException("Network call failed")
    }
}
