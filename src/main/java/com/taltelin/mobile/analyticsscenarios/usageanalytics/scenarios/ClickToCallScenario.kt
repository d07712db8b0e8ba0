package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a phone number the customer called, [contactNumber]. */
data class ClickToCallScenario(
    val componentName: ComponentName,
    val pageName: AnalyticsPageName,
    val contactNumber: String
) : Scenario
