/*
 * Lists coupon screen actions, each tied to the usage context reported for it; most entries pass a
 * plain label that the secondary constructor wraps as a custom context.
 */
package com.taltelin.mobile.coupon.analytics.model

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext

enum class CouponAnalyticsAction(override val usageContext: UsageContext) : AnalyticsAction {
    NavigateToFilterAndSort(UsageContext.FilterAndSort),
    NavigateToAllCouponsTab("all coupons"),
    NavigateToMyCouponsTab("my coupons"),
    NavigateToCouponsTab("coupons"),
    NavigateToBrowseTab("browse"),
    NavigateToAllDealsTab("all deals"),
    NavigateToLoadedDealsTab("loaded deals"),
    NavigateToProductCoupons("view more"),
    ExpandShopAllItems("view qualifying products"),
    ;
    /**
     * Wraps a label such as "browse" in UsageContext.Custom so each entry still supplies a
     * UsageContext.
     */
    constructor(analytics: String): this(UsageContext.Custom(analytics))
}
