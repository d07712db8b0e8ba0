package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Analytics scenario for a link that leaves the app.
 *
 * @property componentName Where the link is
 * @property pageName The page it is on
 * @property usageContext The text of the link
 * @property url Where it leads
 */
data class ExitAppScenario(
    val componentName: ComponentName,
    val pageName: AnalyticsPageName,
    val usageContext: String,
    val url: String
) : Scenario
