package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for an order submitted. */
data class SubmitOrderScenario @JvmOverloads constructor(
    val pageName: AnalyticsPageName,
    val component: SubmitOrderComponent,
    val products: List<ProductValueBuilder.SubmitOrderProduct>,
    val paymentMethod: AnalyticsObject.PaymentMethod,
    val basketIdType: BasketIDType? = null,
    val fulfillmentMethod: SubmitOrderFulfillmentMethod? = null,
    val orderId: String? = null,
    val paymentTypesAvailable: List<Any>? = null,
    val shoppingList: Boolean? = null,
    val promoPrice: Double? = null,
    val total: Double? = null,
    val promotionIssued: List<String>? = null,
    val promotionsGroupSum: Double? = null
) : Scenario
