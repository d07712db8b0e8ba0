package com.taltelin.mobile.home.carousels.domain

/**
 * View state for Discover Our Products: the current state and its action text.
 */
data class DiscoverOurProductViewState(
    val state: DiscoverOurProductState,
    val actionText: String
)
