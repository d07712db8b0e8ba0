package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** The search a product was viewed from: its id ([xPath]) and [type]. */
data class ViewProductSearch(
    val xPath: String?,
    val type: ViewProductSearchType
)
