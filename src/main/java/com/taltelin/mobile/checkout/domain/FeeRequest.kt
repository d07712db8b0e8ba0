package com.taltelin.mobile.checkout.domain

/**
 * A POJO representing the "fee" request object.
 *
 */
data class FeeRequest(val banner: String,
                      val division: String,
                      val store: String,
                      val orderId: String?,
                      val fulfillment: List<String>)
