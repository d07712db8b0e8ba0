package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for the cart viewed. */
data class ViewCartScenario(
    val pageName: AnalyticsPageName,
    val componentName: ViewCartComponent,
    val products: List<ProductValueBuilder.ViewCartProduct>,
    val basketIdType: BasketIDType
) : Scenario
