package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for products moved to another modality. */
data class SelectProductModalityScenario(
    val pageName: AnalyticsPageName,
    val componentName: SelectProductModalityComponent,
    val basketID: BasketIDType,
    val products: List<ProductValueBuilder.SelectProductModalityProduct>,
    val quantityMoved: Int
) : Scenario
