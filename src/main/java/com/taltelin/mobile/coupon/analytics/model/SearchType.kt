/*
 * Lists the coupon search kinds, each matched one-to-one with the analytics library's search type
 * of the same name.
 */
package com.taltelin.mobile.coupon.analytics.model

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * Each constant stores its AnalyticsObject counterpart, so converting is just a property read.
 */
enum class SearchType(val analyticsSearchType: AnalyticsObject.SearchType) {
    CouponSearch(AnalyticsObject.SearchType.CouponSearch),
    Historical(AnalyticsObject.SearchType.Historical),
    List(AnalyticsObject.SearchType.List),
    MktgAttribute(AnalyticsObject.SearchType.MktgAttribute),
    Natural(AnalyticsObject.SearchType.Natural),
    Predictive(AnalyticsObject.SearchType.Predictive),
    Redirect(AnalyticsObject.SearchType.Redirect),
    Scan(AnalyticsObject.SearchType.Scan)
}
