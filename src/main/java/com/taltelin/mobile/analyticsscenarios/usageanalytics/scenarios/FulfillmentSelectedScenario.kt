package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a fulfillment chosen for basket [basketId]. */
data class FulfillmentSelectedScenario(
    val component: FulfillmentSelectedComponent,
    val page: AnalyticsPageName,
    val basketId: String,
    val fulfillmentMethodSelected: FulfillmentMethodSelected
) : Scenario
