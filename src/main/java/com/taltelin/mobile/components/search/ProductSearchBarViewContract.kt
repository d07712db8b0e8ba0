package com.taltelin.mobile.components.search

/**
 * Callbacks for the ProductSearchBarView.
 */
interface ProductSearchBarViewContract {

    /**
     * Deep Search is the term we use to encompass starting up a search which handles transitions
     * to the Product Search Fragment, also referred to as Search Results or a flavor of this e.g.
     * Variable Weight Results View
     */
    fun initiateDeepSearchFromSearchBar(eventSource: String = "search")

    /**
     * A query is passed along while presumably we detect changes in the Search Input TextView, this
     * lets us kick off the predictive search, show/hide the suggestions recycler view, and
     * populate it with predictions accordingly.
     */
    fun initiatePredictiveSearchFromSearchBar(query: String)

    /**
     * Pass the request to Reset Search view from Product Search Bar View where we'll respond
     * accordingly, e.g. the TextView is empty, time to reset so we don't show lingering
     * predictions.
     */
    fun onResetSearchView()
}
