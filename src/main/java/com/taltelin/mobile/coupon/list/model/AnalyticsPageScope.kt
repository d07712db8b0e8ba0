package com.taltelin.mobile.coupon.list.model

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName

/**
 * Defines a scope that provides necessary psr analytics data points.
 *
 * @see AnalyticsScopeWithViewOrderDetails for an example that uses this interface.
 */
interface AnalyticsPageScope {
    /**
     * PSR [AnalyticsPageName] value for page level analytics.
     */
    val pageName: AnalyticsPageName

    /**
     * PSR [ComponentName] value for component level analytics.
     */
    val componentName: ComponentName
}
