package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** Whether an item was added to a list from filtered results. */
sealed class AddToListFilter {
    object IsNotFromFilter : AddToListFilter()
    data class IsFromFilter(val filters: List<String>, val filterOptions: List<String>) : AddToListFilter()
}
