package com.taltelin.mobile.coupon.list.model

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/**
 * [AnalyticsPageScope] of a page that shows alerts, with the component the alerts are reported for.
 */
interface AnalyticsScopeWithDisplayAlert : AnalyticsPageScope {
    val displayAlertComponentName: ComponentName
}
