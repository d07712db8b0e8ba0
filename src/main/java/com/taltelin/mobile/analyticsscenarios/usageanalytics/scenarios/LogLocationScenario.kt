package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for the device location, reported with the customer's consent. */
data class LogLocationScenario(
    val pageName: AnalyticsPageName,
    val componentName: ComponentName,
    val locationOptIn: AnalyticsObject.LocationOptIn?,
    val latitude: String,
    val longitude: String
) : Scenario
