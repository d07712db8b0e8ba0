package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for the store chosen at position [index] of a store search. */
data class SelectStoreScenario(
    val pageName: AnalyticsPageName,
    val componentName: SelectStoreComponent,
    val index: Int,
    val searchTerm: AnalyticsObject.SearchTerm,
    val fulfillmentMethod: AnalyticsObject.FulfillmentMethod
) : Scenario
