package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Analytics scenario for a page being shown.
 *
 * @property pageName The page shown
 * @property customerId The signed-in customer's id, when the page reports it
 */
data class InitAppScenario @JvmOverloads constructor(
    val pageName: AnalyticsPageName,
    val customerId: String? = null
) : Scenario
