package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for an item scanned at [componentName]. */
data class ScanItemScenario(
    val pageName: AnalyticsPageName,
    val componentName: ScanItemComponent,
    val itemType: AnalyticsObject.ItemType
) : Scenario
