/*
 * Turns a quick-link tap into a StartNavigateScenario recorded through Telemeter, on the home page
 * under the component name "quick links", marked as not leaving the app.
 */
package com.taltelin.mobile.home.quicklinks

import androidx.lifecycle.ViewModel
import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import javax.inject.Inject

/**
 * Analytics of the home screen's quick links.
 */
class QuickLinksViewModel @Inject constructor(
    private val telemeter: Telemeter
) : ViewModel() {

    /**
     * Records that the quick link titled [title], at zero-based [position], was tapped.
     */
    fun sendStartNavigateAnalytic(title: String, position: Int) {
        // The title is lowercased with Kotlin's locale-independent lowercase(), and the index is
        // one-based: "Fuel Rewards" at position 0 is recorded as "fuel rewards" with index 1.
        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.HomePages.Home,
                componentName = ComponentName.Custom(COMPONENT_NAME),
                usageContext = UsageContext.Custom(title.lowercase()),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp,
                index = position + 1
            )
        )
    }

    companion object {
        /**
         * Sent as a custom component name, so this spelling is exactly what the analytics receive.
         */
        private const val COMPONENT_NAME = "quick links"
    }
}
