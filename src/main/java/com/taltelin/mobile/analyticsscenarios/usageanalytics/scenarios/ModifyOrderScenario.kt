package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for an order that was modified. */
data class ModifyOrderScenario @JvmOverloads constructor(
    val pageName: AnalyticsPageName,
    val products: List<ProductValueBuilder.ModifyOrderProduct>,
    val orderModificationType: AnalyticsObject.OrderModificationType? = null,
    val fulfillmentSourceAcid: ModifyOrderFulfillmentMethod? = null,
    val orderId: String? = null
) : Scenario
