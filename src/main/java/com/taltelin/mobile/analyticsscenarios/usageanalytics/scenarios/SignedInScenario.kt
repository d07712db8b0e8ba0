package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a sign-in. */
data class SignedInScenario(
    val pageName: AnalyticsPageName,
    val component: ComponentName,
    val authenticationMethod: AnalyticsObject.AuthenticationMethod,
    val loginFailed: Boolean,
    val biometricEnabled: Boolean
) : Scenario
