package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** How a search was made; [value] is the reported type. */
sealed class InternalSearchType(val value: String) {
    object Natural : InternalSearchType("natural")
    object List : InternalSearchType("list")
    object Historical : InternalSearchType("historical")
    object MktgAttribute : InternalSearchType("mktg attribute")
    data class Predictive(val option: PredictiveOption, val choice: String, val itemIndex: Int) : InternalSearchType("predictive")
}
