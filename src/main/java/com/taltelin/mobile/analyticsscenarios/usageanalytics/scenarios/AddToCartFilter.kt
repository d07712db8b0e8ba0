package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** Whether an item was added to the cart from filtered results. */
sealed class AddToCartFilter {
    object IsNotFromFilter : AddToCartFilter()
    data class IsFromFilter(val filters: List<String>, val filterOptions: List<String>) : AddToCartFilter()
}
