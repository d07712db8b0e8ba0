package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** How the search an item was added to the cart from was made; [value] is the reported type. */
sealed class AddToCartSearchType(val value: String) {
    data class Natural(val term: String) : AddToCartSearchType("natural")
    data class Historical(val term: String) : AddToCartSearchType("historical")
    data class MktgAttribute(val term: String) : AddToCartSearchType("mktg attribute")
    data class Predictive(val term: String) : AddToCartSearchType("predictive")
    object Scan : AddToCartSearchType("scan")
}
