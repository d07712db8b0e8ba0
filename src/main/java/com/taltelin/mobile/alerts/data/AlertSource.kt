package com.taltelin.mobile.alerts.data

/**
 * Identifies which alert was shown to the end user
 */
enum class AlertSource {
    /**
     * None marks the case where no alert was shown.
     */
    Home, InStore, None
}
