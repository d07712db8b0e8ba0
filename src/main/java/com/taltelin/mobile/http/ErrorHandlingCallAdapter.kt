package com.taltelin.mobile.http

import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.Executor
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Adapts a Retrofit call to the app's [Call], whose [Response] carries the error body converted
 * to the error type `E` of the service method's `Call<T, E>`.
 */
class ErrorHandlingCallAdapter<T, E>(
    private val responseType: Type,
    private val errorConverter: Converter<ResponseBody, E>,
    private val callbackExecutor: Executor
) : CallAdapter<T, Call<T, E>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: retrofit2.Call<T>): Call<T, E> = ErrorHandlingCall(call)

    private inner class ErrorHandlingCall(private val delegate: retrofit2.Call<T>) : Call<T, E> {

        @Throws(IOException::class)
        override fun execute(): Response<T, E> = toResponse(delegate.execute(), errorConverter)

        override fun enqueue(callback: Callback<T, E>) {
            delegate.enqueue(object : retrofit2.Callback<T> {
                override fun onResponse(call: retrofit2.Call<T>, response: retrofit2.Response<T>) {
                    // The error body is read here, off the main thread.
                    val converted = toResponse(response, errorConverter)
                    callbackExecutor.execute { callback.onResponse(converted) }
                }

                override fun onFailure(call: retrofit2.Call<T>, t: Throwable) {
                    // A body that could not be converted fails as an IOException too.
                    val e = t as? IOException ?: IOException(t)
                    callbackExecutor.execute { callback.onFailure(e) }
                }
            })
        }
    }

    /**
     * Makes [ErrorHandlingCallAdapter]s for service methods that return `Call<T, E>`.
     */
    class Factory @Inject constructor() : CallAdapter.Factory() {

        override fun get(
            returnType: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): CallAdapter<*, *>? {
            if (getRawType(returnType) != Call::class.java) {
                return null
            }
            check(returnType is ParameterizedType) {
                "Call return type must be parameterized as Call<Body, Error>"
            }
            val errorType = getParameterUpperBound(1, returnType)
            return ErrorHandlingCallAdapter<Any?, Any?>(
                getParameterUpperBound(0, returnType),
                retrofit.responseBodyConverter(errorType, annotations),
                retrofit.callbackExecutor() ?: MainThreadExecutor
            )
        }
    }

    /**
     * Runs callbacks on the main thread.
     */
    internal object MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    internal companion object {
        /**
         * Converts the error body of an unsuccessful [response]. An error body that is empty or
         * can't be read as `E` gives a null [Response.error].
         */
        fun <T, E> toResponse(
            response: retrofit2.Response<T>,
            errorConverter: Converter<ResponseBody, E>
        ): Response<T, E> {
            val error = response.errorBody()?.let { errorBody ->
                try {
                    errorConverter.convert(errorBody)
                } catch (e: IOException) {
                    null
                } catch (e: RuntimeException) {
                    // Gson and Moshi report malformed JSON with unchecked exceptions.
                    null
                } finally {
                    errorBody.close()
                }
            }
            return Response(response.raw(), response.body(), error)
        }
    }
}
