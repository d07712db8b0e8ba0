package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for an email sent from [componentName]. */
data class SendEmailScenario(
    val pageName: AnalyticsPageName,
    val componentName: SendEmailComponent
) : Scenario
