package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a store's details viewed. */
data class ViewStoreDetailsScenario(
    val pageName: AnalyticsPageName,
    val componentName: ViewStoreDetailsComponent,
    val index: Int,
    val store: String
) : Scenario
