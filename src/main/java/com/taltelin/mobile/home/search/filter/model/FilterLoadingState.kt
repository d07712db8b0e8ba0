package com.taltelin.mobile.home.search.filter.model

/**
 * Progress shown on the filter screens while a filtered search runs.
 */
enum class FilterLoadingState {
    NONE,
    LOADING,
    UPDATING,
    RESETTING
}
