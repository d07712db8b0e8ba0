package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** How the search an item was added to the regulars from was made; [value] is the reported type. */
sealed class AddToRegularsSearchType(val value: String) {
    data class Natural(val term: String, val searchId: String?, val itemIndex: Int) : AddToRegularsSearchType("natural")
    data class Historical(val term: String, val searchId: String?, val itemIndex: Int) : AddToRegularsSearchType("historical")
    data class MktgAttribute(val term: String, val searchId: String?, val itemIndex: Int) : AddToRegularsSearchType("mktg attribute")
    data class Predictive(val term: String, val itemIndex: Int) : AddToRegularsSearchType("predictive")
    data class Scan(val itemIndex: Int) : AddToRegularsSearchType("scan")
}
