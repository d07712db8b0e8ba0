package com.taltelin.mobile.home.search.filter.model

/**
 * Enabled state of a filter screen's Reset and Apply buttons.
 */
data class ApplyResetButtonsState(
    val resetButtonEnabled: Boolean,
    val applyButtonEnabled: Boolean
)
