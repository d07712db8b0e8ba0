/*
 * A Retrofit call adapter factory for service methods that return LiveData. It checks that the
 * method's return type has the form LiveData of Response of body and error types. It then builds
 * an adapter whose LiveData enqueues the call once, on its first activation. Each reply is
 * converted by ErrorHandlingCallAdapter.toResponse, the same conversion used for the app's Call.
 */
package com.taltelin.mobile.http

import androidx.lifecycle.LiveData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Makes call adapters for service methods that return `LiveData<Response<T, E>>`. The request is
 * sent when the LiveData first becomes active, and its [Response] is posted once. When no response
 * could be had (no connection, timeout, unreadable body) null is posted.
 */
class LiveDataCallAdapterFactory @Inject constructor() : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Returning null tells Retrofit to ask its next registered factory for this return type.
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        check(returnType is ParameterizedType) {
            "LiveData return type must be parameterized as LiveData<Response<Body, Error>>"
        }
        val observableType = getParameterUpperBound(0, returnType)
        // These checks throw IllegalStateException when Retrofit builds the adapter for a wrongly
        // typed method, before any request is sent.
        check(getRawType(observableType) == Response::class.java && observableType is ParameterizedType) {
            "LiveData must hold Response<Body, Error>"
        }
        // For example, LiveData<Response<Cart, ApiError>> gives Cart as the body type and a
        // converter for ApiError.
        val errorType = getParameterUpperBound(1, observableType)
        return LiveDataCallAdapter<Any?, Any?>(
            getParameterUpperBound(0, observableType),
            retrofit.responseBodyConverter(errorType, annotations)
        )
    }

    private class LiveDataCallAdapter<T, E>(
        private val responseType: Type,
        private val errorConverter: Converter<ResponseBody, E>
    ) : CallAdapter<T, LiveData<Response<T, E>?>> {

        override fun responseType(): Type = responseType

        override fun adapt(call: retrofit2.Call<T>): LiveData<Response<T, E>?> =
            object : LiveData<Response<T, E>?>() {
                // A LiveData becomes active again whenever observers return after all have left. A
                // Retrofit call can be enqueued only once, so this flag limits sending to the
                // first activation.
                private val started = AtomicBoolean(false)

                override fun onActive() {
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(object : retrofit2.Callback<T> {
                            override fun onResponse(
                                call: retrofit2.Call<T>,
                                response: retrofit2.Response<T>
                            ) {
                                // postValue works from whatever thread the callback runs on. The
                                // error body has already been converted and closed by this point.
                                postValue(ErrorHandlingCallAdapter.toResponse(response, errorConverter))
                            }

                            override fun onFailure(call: retrofit2.Call<T>, t: Throwable) {
                                // The Throwable is dropped, so observers see only null and cannot
                                // tell a timeout from a parse failure.
                                postValue(null)
                            }
                        })
                    }
                }
            }
    }
}
