package com.taltelin.mobile.components.network_notification

/**
 * Whether the device has a network connection.
 */
sealed class NetworkStatus {
    object Available : NetworkStatus()
    object Unavailable : NetworkStatus()
}
