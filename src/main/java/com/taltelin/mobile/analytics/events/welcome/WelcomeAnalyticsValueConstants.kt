package com.taltelin.mobile.analytics.events.welcome

/**
 * Containing the values for the welcome analytics events.
 */
class WelcomeAnalyticsValueConstants {
    companion object {
        /**
         * These are exact lowercase strings, so a change in case changes the reported value.
         */
        const val NO_THANKS = "no thanks"
        const val NAVIGATION = "navigation"
    }
}
