package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a flow the customer continued at [continueFlowComponentName] on [pageName]. */
data class ContinueFlowScenario(
    val pageName: AnalyticsPageName,
    val continueFlowComponentName: ContinueFlowComponentName
) : Scenario
