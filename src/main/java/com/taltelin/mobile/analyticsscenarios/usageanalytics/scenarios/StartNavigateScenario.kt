package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Analytics scenario for the start of a navigation from one place in the app.
 *
 * @property pageName The page the navigation starts from
 * @property componentName Where on the page it starts
 * @property usageContext What the user used to start it, e.g. the text of a link
 * @property isLeavingApp Whether the navigation leaves the app
 * @property index The position of the item used, when it is one of a list
 * @property previousUsageContext What the user used before, when the navigation reports it
 */
data class StartNavigateScenario @JvmOverloads constructor(
    val pageName: AnalyticsPageName,
    val componentName: ComponentName,
    val usageContext: UsageContext,
    val isLeavingApp: StartNavigateExitApp,
    val index: Int? = null,
    val previousUsageContext: UsageContext? = null
) : Scenario
