package com.taltelin.mobile.http

/**
 * A web service call whose successful response body is a [T] and whose error response body is an
 * [E].
 */
interface Call<T, E>
