package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.CouponValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for coupons viewed. */
data class ViewCouponScenario(
    val componentName: ViewCouponComponentName,
    val pageName: AnalyticsPageName,
    val values: List<CouponValueBuilder.ViewCouponCoupon>,
    val searchTerm: ViewCouponSearch,
    val recipesUsed: ViewCouponRecipe,
    val position: Int
) : Scenario
