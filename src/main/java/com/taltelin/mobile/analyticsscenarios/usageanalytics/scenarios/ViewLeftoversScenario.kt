package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for the leftover items viewed. */
data class ViewLeftoversScenario(
    val pageName: AnalyticsPageName,
    val componentName: ViewLeftoversComponent,
    val products: List<ProductValueBuilder.ViewLeftoversProduct>
) : Scenario
