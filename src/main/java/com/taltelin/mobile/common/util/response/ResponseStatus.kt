package com.taltelin.mobile.common.util.response

/**
 * Whether a piece of background work succeeded.
 */
enum class ResponseStatus {
    SUCCESS,
    FAILURE
}
