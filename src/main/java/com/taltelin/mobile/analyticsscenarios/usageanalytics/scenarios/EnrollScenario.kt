package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for an enrolment at [componentName] on [pageName]. */
data class EnrollScenario(
    val componentName: EnrollComponent,
    val pageName: AnalyticsPageName
) : Scenario
