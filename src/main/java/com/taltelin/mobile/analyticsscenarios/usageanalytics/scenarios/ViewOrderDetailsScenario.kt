package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for an order's details viewed. */
data class ViewOrderDetailsScenario(
    val pageName: AnalyticsPageName,
    val orderDetailsComponent: ViewOrderDetailsComponent,
    val orderFulfillment: ViewOrderDetailsFulfillment,
    val orderStatus: AnalyticsObject.OrderStatus,
    val isOrderModifiable: Boolean
) : Scenario
