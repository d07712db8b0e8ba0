/*
 * Describes a sort option as an id, the query string sent for it and a label, with two fixed
 * options, relevance and alphabetic, that can be looked up by id.
 */
package com.taltelin.mobile.home.search.filter.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Model class for sort item
 */
@Parcelize
class SortItem(val id: Int, var searchQuery: String, val displayName: String) : Parcelable {

    override fun toString(): String {
        return displayName
    }

    companion object {
        private const val RELEVANCE_NAME = "Relevance"
        private const val ALPHABETICAL_NAME = "Alphabetical"

        fun displayNames() = listOf(relevance.displayName, alphabetic.displayName)

        /**
         * Returns null for any id other than 0 or 1.
         */
        fun getBy(id: Int) = listOf(relevance, alphabetic).find { it.id == id }

        @JvmStatic
        val relevance = SortItem(0, "-rank", RELEVANCE_NAME)
        val alphabetic = SortItem(1, "+description", ALPHABETICAL_NAME)
    }
}
