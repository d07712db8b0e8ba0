/*
 * Turns pharmacy menu actions into analytics scenarios sent through the injected AnalyticsManager;
 * the two menu navigations share one StartNavigate shape and differ only in their usage-context
 * text, while adding a script sends an InitApp scenario.
 */
package com.taltelin.mobile.pharmacy.home

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import javax.inject.Inject

/**
 * The pharmacy menu's analytics for the screens it opens.
 */
class PharmacyMainMenuViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    /**
     * The when is the function's value, so it must cover every enum value: a new
     * PharmacyMainMenuAnalyticsEvents value fails to compile until it gets a branch here.
     */
    fun fireAnalyticsFor(event: PharmacyMainMenuAnalyticsEvents) = when (event) {
        PharmacyMainMenuAnalyticsEvents.NavToAutoRefills -> sendStartNavigate(USAGE_CONTEXT_AUTO_REFILLS)
        PharmacyMainMenuAnalyticsEvents.NavToRxTracker -> sendStartNavigate(USAGE_CONTEXT_RX_TRACKER)
    }

    /** The add-prescription flow was opened from the menu. */
    fun analyticsAddAScript() {
        analyticsManager.sendScenarioAnalytics(InitAppScenario(AnalyticsPageName.Rx.AddScript))
    }

    /**
     * Always reported from the MyPrescriptions page and component as staying in the app, with the
     * given text as a custom usage context.
     */
    private fun sendStartNavigate(usageContext: String) {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                AnalyticsPageName.Rx.MyPrescriptions,
                ComponentName.MyPrescriptions,
                UsageContext.Custom(usageContext),
                StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * The usage-context texts sent for each navigation.
     */
    private companion object {
        const val USAGE_CONTEXT_AUTO_REFILLS = "auto refills"
        const val USAGE_CONTEXT_RX_TRACKER = "rx tracker"
    }
}
