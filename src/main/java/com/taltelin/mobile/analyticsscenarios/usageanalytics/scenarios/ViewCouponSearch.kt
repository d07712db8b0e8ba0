package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** Whether a coupon was viewed from a search. */
sealed class ViewCouponSearch {
    object IsNotFromSearch : ViewCouponSearch()
}
