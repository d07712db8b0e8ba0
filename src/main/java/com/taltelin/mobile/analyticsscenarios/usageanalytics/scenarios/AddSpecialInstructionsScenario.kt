package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for special instructions added to [products] at [component] on [pageName]. */
data class AddSpecialInstructionsScenario(
    val component: AddSpecialInstructionsComponent,
    val pageName: AnalyticsPageName,
    val products: ProductValueBuilder.AddSpecialInstructionsProduct
) : Scenario
