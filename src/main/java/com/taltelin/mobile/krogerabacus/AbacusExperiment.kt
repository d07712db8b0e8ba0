package com.taltelin.mobile.krogerabacus

/**
 * The app's A/B experiments, by their id in the toggle system.
 */
enum class AbacusExperiment(val id: String) {
    DEPARTMENT_SEARCH_FILTERS("departmentSearchFilters"),
    EMPATHY_DEEP_SEARCH("empathyDeepSearch")
}
