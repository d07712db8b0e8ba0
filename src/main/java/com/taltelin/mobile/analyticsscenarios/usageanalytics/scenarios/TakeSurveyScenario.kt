package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a survey answered on [pageName]. */
data class TakeSurveyScenario(
    val pageName: AnalyticsPageName,
    val component: TakeSurveyScenarioComponent
) : Scenario
