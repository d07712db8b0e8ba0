package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a flow the customer started at [startFlowComponent] on [pageName]. */
data class StartFlowScenario(
    val pageName: AnalyticsPageName,
    val startFlowComponent: StartFlowComponent
) : Scenario
