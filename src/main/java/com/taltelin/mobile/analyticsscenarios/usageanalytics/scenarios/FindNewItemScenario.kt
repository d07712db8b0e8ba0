package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a replacement looked for when an item fell out of an order. */
data class FindNewItemScenario(
    val falloutPageName: AnalyticsPageName,
    val position: Int,
    val products: List<ProductValueBuilder.FindNewItemProduct>,
    val resultsCount: Int,
    val basketId: BasketIDType
) : Scenario
