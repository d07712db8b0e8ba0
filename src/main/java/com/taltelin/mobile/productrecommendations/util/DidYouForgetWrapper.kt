package com.taltelin.mobile.productrecommendations.util

import com.taltelin.mobile.commons.domains.CartProduct

/**
 * The state of the "Did you forget" recommendations: loading, the products, or the failed call
 * (its endpoint, HTTP status, and whether the network was the problem).
 */
sealed class DidYouForgetWrapper {
    object Loading : DidYouForgetWrapper()
    data class Success(val products: List<CartProduct>) : DidYouForgetWrapper()
    data class Error(
        val endPoint: String,
        val responseCode: Int,
        val networkIssue: Boolean
    ) : DidYouForgetWrapper()
}
