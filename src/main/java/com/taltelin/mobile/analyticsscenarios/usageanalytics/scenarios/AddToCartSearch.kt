package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** Whether an item was added to the cart from a search. */
sealed class AddToCartSearch {
    object IsNotFromSearch : AddToCartSearch()
    data class IsFromSearch(val searchId: String?, val searchType: AddToCartSearchType) : AddToCartSearch()
}
