package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for preferences updated at [target]. */
data class UpdatePreferencesScenario(
    val pageName: AnalyticsPageName,
    val target: UpdatePreferencesComponent,
    val usageContext: AnalyticsObject.AccountSection
) : Scenario
