/*
 * Common contract giving each analytics action the usage context it reports.
 */
package com.taltelin.mobile.coupon.analytics.model

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext

interface AnalyticsAction {
    val usageContext: UsageContext
}
