package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a switch toggled to [toggledState]. */
data class ToggleItScenario(
    val pageName: AnalyticsPageName,
    val component: ToggleItComponent,
    val toggledState: AnalyticsObject.ToggledState
) : Scenario
