package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/**
 * Whether a navigation reported by [StartNavigateScenario] leaves the app.
 */
sealed class StartNavigateExitApp {

    /**
     * The navigation stays inside the app.
     */
    object IsNotLeavingApp : StartNavigateExitApp()

    /**
     * The navigation leaves the app for [url].
     */
    data class IsLeavingApp(val url: String) : StartNavigateExitApp()
}
