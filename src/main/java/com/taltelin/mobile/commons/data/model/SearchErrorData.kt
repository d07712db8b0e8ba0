package com.taltelin.mobile.commons.data.model

import okhttp3.HttpUrl

/**
 * Why a product search failed: the address that was called and the HTTP status it answered with,
 * when the call got that far.
 */
data class SearchErrorData(
    val url: HttpUrl? = null,
    val statusCode: Int? = null
)
