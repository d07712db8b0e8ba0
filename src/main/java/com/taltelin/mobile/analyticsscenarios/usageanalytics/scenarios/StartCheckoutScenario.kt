package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a checkout started. */
data class StartCheckoutScenario @JvmOverloads constructor(
    val componentName: StartCheckoutComponent,
    val pageName: AnalyticsPageName,
    val viewItem: List<ProductValueBuilder.StartCheckoutProduct>,
    val basketIdType: BasketIDType,
    val bagCountScanBagGoItems: Int,
    val weighableItemsPresent: Boolean,
    val notSellableItemsPresent: Boolean? = null
) : Scenario
