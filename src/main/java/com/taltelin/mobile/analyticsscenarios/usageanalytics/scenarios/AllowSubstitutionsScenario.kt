package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for the allow substitutions choice [allowSubstitute]. */
data class AllowSubstitutionsScenario(
    val component: ComponentName,
    val pageName: AnalyticsPageName,
    val allowSubstitute: Boolean
) : Scenario
