package com.taltelin.mobile.checkin.model

/**
 * The customer of the pickup order [orderId] has arrived and waits in the parking [spot].
 */
data class CheckInRequest(val orderId: String, val spot: String)
