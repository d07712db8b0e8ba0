package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a flow the customer completed at [completeFlowComponent] on [pageName]. */
data class CompleteFlowScenario(
    val pageName: AnalyticsPageName,
    val completeFlowComponent: CompleteFlowComponent
) : Scenario
