package com.taltelin.mobile.util.extensions

import retrofit2.Response

/**
 * The body of a successful response; null when the call failed or sent no body.
 */
fun <T> Response<T>.unwrapBody(): T? = if (isSuccessful) body() else null
