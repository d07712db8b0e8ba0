package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a PIN created on [pageName]; [firstPin] tells whether it is the first one. */
data class CreatePinScenario(
    val pageName: AnalyticsPageName,
    val firstPin: Boolean
) : Scenario
