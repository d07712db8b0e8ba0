/*
 * Sends one navigation telemetry scenario for the modify-order Complete page through an injected
 * Telemeter. Callers supply only a usage-context string.
 */
package com.taltelin.mobile.modifyorder.domain

import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import javax.inject.Inject

class ModifyOrderCompleteAnalyticsWrapper @Inject constructor(private val telemeter: Telemeter) {

    /**
     * Page, component and not-leaving-app flag are fixed, so events from different calls differ
     * only in the custom usageContext.
     */
    fun sendAnalyticsForNavigate(usageContext: String) {
        // Each call records a new scenario with no deduplication here, so calling it twice records
        // two events.
        telemeter.record(
            StartNavigateScenario(
                AnalyticsPageName.ModifyOrder.Complete,
                ComponentName.ModifyConfirmation,
                UsageContext.Custom(usageContext),
                StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }
}
