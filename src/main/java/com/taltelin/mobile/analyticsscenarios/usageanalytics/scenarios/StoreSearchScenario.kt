package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a store search. */
data class StoreSearchScenario(
    val pageName: AnalyticsPageName,
    val componentName: ComponentName,
    val searchTerm: AnalyticsObject.StoreSearchTerm,
    val usedMyLocation: Boolean
) : Scenario
