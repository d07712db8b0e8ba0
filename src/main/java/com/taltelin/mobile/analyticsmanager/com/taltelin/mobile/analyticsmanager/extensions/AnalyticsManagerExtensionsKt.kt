@file:JvmName("AnalyticsManagerExtensionsKt")

package com.taltelin.mobile.analyticsmanager.com.taltelin.mobile.analyticsmanager.extensions

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Send a scenario analytics call.
 *
 * @return the [Job] to execute the scenario analytics call.
 */
fun AnalyticsManager.sendScenarioAnalytics(builder: suspend () -> Scenario?): Job = launch {
    // The builder runs inside the launched coroutine, with the manager acting as its scope. A null
    // scenario sends nothing.
    builder()?.let { scenario ->
        sendScenarioAnalytics(scenario)
    }
}
