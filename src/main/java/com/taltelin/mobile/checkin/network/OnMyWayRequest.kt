package com.taltelin.mobile.checkin.network

/**
 * The customer of the pickup order [orderId] is on the way to the store.
 */
data class OnMyWayRequest(val orderId: String)
