package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** How the search a coupon was viewed from was made; [value] is the reported type. */
sealed class ViewCouponSearchType(val value: String) {
    data class Natural(val term: String) : ViewCouponSearchType("natural")
    data class Historical(val term: String) : ViewCouponSearchType("historical")
    data class MktgAttribute(val term: String) : ViewCouponSearchType("mktg attribute")
    data class Predictive(val term: String) : ViewCouponSearchType("predictive")
    object Scan : ViewCouponSearchType("scan")
}
