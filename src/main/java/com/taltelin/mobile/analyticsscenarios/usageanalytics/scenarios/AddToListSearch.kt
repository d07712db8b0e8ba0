package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** Whether an item was added to a list from a search. */
sealed class AddToListSearch {
    object IsNotFromSearch : AddToListSearch()
    data class IsFromSearch(val searchType: AddToListSearchType) : AddToListSearch()
}
