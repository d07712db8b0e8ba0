package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Analytics scenario for the start of account creation.
 *
 * @property component Where account creation was started
 * @property pageName The page it was started from
 */
data class CreateAccountStartScenario(
    val component: ComponentName,
    val pageName: AnalyticsPageName
) : Scenario
