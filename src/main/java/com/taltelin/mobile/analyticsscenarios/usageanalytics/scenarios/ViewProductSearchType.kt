package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** How the search a product was viewed from was made; [value] is the reported type. */
sealed class ViewProductSearchType(val value: String) {
    data class Natural(val term: String) : ViewProductSearchType("natural")
    data class Historical(val term: String) : ViewProductSearchType("historical")
    data class Predictive(val term: String) : ViewProductSearchType("predictive")
    object Scan : ViewProductSearchType("scan")
}
