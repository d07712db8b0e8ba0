package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for the shopping modality chosen for cart [cartId]. */
data class SelectModalityScenario(
    val page: AnalyticsPageName,
    val component: SelectModalityComponent,
    val cartId: String?,
    val modality: AnalyticsObject.FulfillmentMethod
) : Scenario
