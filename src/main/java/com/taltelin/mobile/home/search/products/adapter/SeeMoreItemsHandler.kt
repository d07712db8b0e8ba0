/*
 * Callback for a tap on a "see more" item, given the search term.
 */
package com.taltelin.mobile.home.search.products.adapter

interface SeeMoreItemsHandler {
    fun onSeeMoreItemClick(searchTerm: String)
}
