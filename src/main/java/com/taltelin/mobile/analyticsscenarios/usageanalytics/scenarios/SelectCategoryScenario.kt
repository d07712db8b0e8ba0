package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for the category [name] chosen at position [index]. */
data class SelectCategoryScenario(
    val pageName: AnalyticsPageName,
    val componentName: ComponentName,
    val index: Int,
    val name: String
) : Scenario
