package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for an alert of [alertType] with [message] shown at [componentName] on [pageName]. */
data class DisplayAlertScenario(
    val componentName: ComponentName,
    val pageName: AnalyticsPageName,
    val message: DisplayAlertMessage,
    val alertType: AnalyticsObject.AlertType
) : Scenario
