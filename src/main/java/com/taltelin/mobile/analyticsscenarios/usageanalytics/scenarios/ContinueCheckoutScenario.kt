package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for checkout continued with [products]. */
data class ContinueCheckoutScenario(
    val continueCheckoutComponent: ContinueCheckoutComponent,
    val pageName: AnalyticsPageName,
    val products: List<ProductValueBuilder.ContinueCheckoutProduct>
) : Scenario
