/*
 * Lists the filter actions and maps each to the loading state shown while it runs and to the
 * navigation that follows.
 */
package com.taltelin.mobile.home.search.filter.model

enum class FilterActionType {
    FETCH,
    APPLY,
    RESET,
    TOGGLE,
    RESET_ALL,
    ON_COLLAPSE;

    /**
     * Both mappings use when without else, so a new constant will not compile until it is mapped
     * here and below.
     */
    fun toFilterLoadingState(): FilterLoadingState {
        return when (this) {
            FETCH -> FilterLoadingState.LOADING
            APPLY, TOGGLE, ON_COLLAPSE -> FilterLoadingState.UPDATING
            RESET, RESET_ALL -> FilterLoadingState.RESETTING
        }
    }

    fun toFilterNavigationType(): FilterNavigationType {
        return when (this) {
            FETCH, TOGGLE, ON_COLLAPSE -> FilterNavigationType.NONE
            APPLY, RESET -> FilterNavigationType.SORT_AND_FILTER
            RESET_ALL -> FilterNavigationType.SEARCH
        }
    }
}
