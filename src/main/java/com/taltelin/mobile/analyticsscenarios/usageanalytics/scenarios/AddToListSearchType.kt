package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** How the search an item was added to a list from was made; [value] is the reported type. */
sealed class AddToListSearchType(val value: String) {
    data class Natural(val term: String?, val searchId: String?) : AddToListSearchType("natural")
    data class Historical(val term: String?, val searchId: String?) : AddToListSearchType("historical")
    data class MktgAttribute(val term: String?, val searchId: String?) : AddToListSearchType("mktg attribute")
    data class Predictive(val term: String?, val searchId: String?) : AddToListSearchType("predictive")
    object Scan : AddToListSearchType("scan")
}
