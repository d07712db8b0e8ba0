package com.taltelin.mobile.coupon.list.model

import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewOrderDetailsComponent

/**
 * [AnalyticsPageScope] that also provides a [ViewOrderDetailsComponent].
 */
interface AnalyticsScopeWithViewOrderDetails : AnalyticsPageScope {
    /**
     * PSR [ViewOrderDetailsComponent] value for component level analytics.
     */
    val viewOrderDetailsComponent: ViewOrderDetailsComponent
}
