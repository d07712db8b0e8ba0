package com.taltelin.mobile.coupon.analytics.scenario

import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * A coupon-screen event that knows how to become the analytics [Scenario] it reports.
 */
interface DomainScenario<T : Scenario> {
    fun createScenario(): T
}
