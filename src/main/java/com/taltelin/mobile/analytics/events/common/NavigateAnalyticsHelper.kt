/*
 * Turns navigation actions into usage-analytics scenarios and passes them to the injected
 * AnalyticsManager. postStartNavigateEvent sends a StartNavigateScenario that is always marked as
 * not leaving the app. postExternalLinkEvent sends an ExitAppScenario. Neither method keeps state,
 * so callers can use them in any order.
 */
package com.taltelin.mobile.analytics.events.common

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ExitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import javax.inject.Inject

class NavigateAnalyticsHelper @Inject constructor(
    private val analyticsManager: AnalyticsManager
) {
    fun postStartNavigateEvent(
        usageContext: UsageContext,
        componentName: ComponentName,
        pageName: AnalyticsPageName,
        itemIndex: Int
    ) {
        // The last argument repeats the usage context only for ComponentName.ExitStoreModal. For
        // every other component it is null.
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                pageName,
                componentName,
                usageContext,
                StartNavigateExitApp.IsNotLeavingApp,
                itemIndex,
                if (componentName == ComponentName.ExitStoreModal) usageContext else null
            )
        )
    }

    fun postExternalLinkEvent(
        usageContext: String,
        componentName: ComponentName,
        url: String?,
        pageName: AnalyticsPageName
    ) {
        // A null url is sent as an empty string, so the scenario never gets null.
        analyticsManager.sendScenarioAnalytics(
            ExitAppScenario(
                componentName = componentName,
                pageName = pageName,
                usageContext = usageContext,
                url = url ?: ""
            )
        )
    }
}
