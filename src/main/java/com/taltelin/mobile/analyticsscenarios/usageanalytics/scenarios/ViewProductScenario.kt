package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.EmpathyObjectValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for products viewed at [component] on [pageName]. */
data class ViewProductScenario @JvmOverloads constructor(
    val pageName: AnalyticsPageName,
    val component: ViewProductComponent,
    val products: List<ProductValueBuilder.ViewProductProduct>,
    val filterChoice: List<String>? = null,
    val filterOptions: List<String>? = null,
    val empathyObject: EmpathyObjectValueBuilder? = null
) : Scenario
