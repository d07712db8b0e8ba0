package com.taltelin.mobile.http.error

/**
 * Thrown when a network call fails: no response, or an unsuccessful one.
 */
class NetworkFailureException(message: String) : Exception(message)
