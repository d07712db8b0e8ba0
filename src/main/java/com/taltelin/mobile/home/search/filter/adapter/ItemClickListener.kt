package com.taltelin.mobile.home.search.filter.adapter

/**
 * Told which row of a filter option list was tapped.
 */
interface ItemClickListener {
    fun onItemClick(position: Int)
}
