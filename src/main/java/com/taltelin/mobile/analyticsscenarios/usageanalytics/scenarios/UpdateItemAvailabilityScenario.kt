package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for the availability of a basket's items, with the counts of each kind. */
data class UpdateItemAvailabilityScenario(
    val pageName: AnalyticsPageName,
    val componentName: UpdateItemAvailabilityComponent,
    val products: List<ProductValueBuilder.UpdateItemAvailabilityProduct>,
    val basketId: BasketIDType,
    val unavailableItems: Int,
    val totalItems: Int,
    val availableItems: Int
) : Scenario
