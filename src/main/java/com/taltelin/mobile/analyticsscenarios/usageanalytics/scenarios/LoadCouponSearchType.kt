package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** How the search a coupon was loaded from was made; [value] is the reported type. */
sealed class LoadCouponSearchType(val value: String) {
    data class Natural(val term: String) : LoadCouponSearchType("natural")
    data class Historical(val term: String) : LoadCouponSearchType("historical")
    data class MktgAttribute(val term: String) : LoadCouponSearchType("mktg attribute")
    data class Predictive(val term: String) : LoadCouponSearchType("predictive")
    object Scan : LoadCouponSearchType("scan")
}
