package com.taltelin.mobile.home.carousels.domain

/**
 * View state for Ways to Save: the current state and its action text.
 */
data class WaysToSaveViewState(
    val state: WaysToSaveState,
    val actionText: String
)
