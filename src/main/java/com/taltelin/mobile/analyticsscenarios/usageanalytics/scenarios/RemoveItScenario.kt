package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for items removed at [componentName]. */
data class RemoveItScenario(
    val pageName: AnalyticsPageName,
    val componentName: RemoveItComponent,
    val itemType: ItemType
) : Scenario
