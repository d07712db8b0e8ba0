package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.EmpathyObjectValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a search for [searchTerm] that found [foundCount] results. */
data class InternalSearchScenario @JvmOverloads constructor(
    val internalSearchComponent: InternalSearchComponent,
    val internalSearchType: InternalSearchType,
    val pageName: AnalyticsPageName,
    val foundCount: Int,
    val searchTerm: String,
    val searchType: InternalSearchUsage,
    val empathyObject: EmpathyObjectValueBuilder? = null
) : Scenario
