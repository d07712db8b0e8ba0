package com.taltelin.mobile.alerts.data

/**
 * Identifies which screen the alert origin source originates.
 */
enum class AlertScreen {
    /**
     * Unlike AlertSource, there is no None here, so an origin is always required.
     */
    Home, InStore
}
