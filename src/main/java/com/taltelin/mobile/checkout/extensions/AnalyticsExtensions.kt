package com.taltelin.mobile.checkout.extensions

import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

private const val TAG = "CheckoutAnalytics"

/**
 * Builds a scenario and sends it. A scenario that can't be built (its builder throws, e.g. for a
 * tab it does not support) is logged and nothing is sent, so analytics never break the screen.
 */
fun AnalyticsManager.sendScenarioAnalyticsOrLogError(buildScenario: () -> Scenario) {
    val scenario = try {
        buildScenario()
    } catch (e: Exception) {
        Telemetry.e(TAG, "Analytics scenario not sent: ${e.message}", e)
        return
    }
    sendScenarioAnalytics(scenario)
}
