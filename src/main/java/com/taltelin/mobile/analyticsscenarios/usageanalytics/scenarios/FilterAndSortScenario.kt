package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.EmpathyObjectValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for filters and a sort applied to results. */
data class FilterAndSortScenario @JvmOverloads constructor(
    val componentName: ComponentName,
    val pageName: AnalyticsPageName,
    val filterChoice: List<String>,
    val filterOptions: List<String>,
    val sortMethod: String,
    val empathyObject: EmpathyObjectValueBuilder? = null
) : Scenario
