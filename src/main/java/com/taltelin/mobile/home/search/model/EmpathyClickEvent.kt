package com.taltelin.mobile.home.search.model

import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.PredictiveOption

/**
 * States of the analytics predictive click event
 */
data class EmpathyClickEvent(
    val searchTerm: String,
    val predictiveOption: PredictiveOption? = null,
    val itemIndex: Int? = null,
    val originalSearchTerm: String = ""
)
