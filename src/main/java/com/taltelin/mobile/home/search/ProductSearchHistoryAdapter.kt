/*
 * Shows previous search terms under a single header row in a RecyclerView and reports a tapped
 * term to onItemClick. Adapter position 0 is always the header. Positions from 1 map to
 * previousSearches[position - 1], so the item count is one more than the list size.
 * updatePreviousSearchData replaces the list and redraws every row.
 */
package com.taltelin.mobile.home.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.taltelin.design.extensions.gone
import com.taltelin.mobile.R

/**
 * previousSearches is a var so that updatePreviousSearchData can swap in a new list.
 */
class ProductSearchHistoryAdapter(
    private var previousSearches: List<String>,
    private val onItemClick: (String) -> Unit
) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * Any view type other than the header inflates a search history item row.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(viewGroup.context).inflate(
                        R.layout.two_line_list_header,
                        viewGroup,
                        false
                )
                HeaderViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(viewGroup.context).inflate(
                        R.layout.product_search_history_item,
                        viewGroup,
                        false
                )
                ItemViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, index: Int) {
        val context = viewHolder.itemView.context
        when (viewHolder) {
            is HeaderViewHolder -> {
                val title = viewHolder.headerTextView.context.getString(
                        R.string.home_search_previous_searches_title
                )
                viewHolder.headerTextView.text = title
                // The header layout's subheader view is always hidden here.
                viewHolder.subHeaderTextView.gone()
                // With no previous searches the header row still exists, but its title text is
                // hidden.
                viewHolder.headerTextView.isVisible = previousSearches.isNotEmpty()

                viewHolder.headerTextView.contentDescription = viewHolder.headerTextView
                        .context.getString(R.string.search_items_list_heading_accessibility, title)
            }
            is ItemViewHolder -> {
                // Shift by one because position 0 is the header; e.g. position 1 shows
                // previousSearches[0].
                val previousSearchItem = previousSearches[index - 1]
                viewHolder.searchTerm.text = previousSearchItem
                // The one-based position picks the plural form and is formatted with the term and
                // the list size, e.g. item 2 of 5.
                viewHolder.searchTerm.contentDescription = context.resources.getQuantityString(
                        R.plurals.search_items_list_item_accessibility,
                        index,
                        previousSearchItem,
                        index,
                        previousSearches.size
                )
                // The listener is set again on every bind, so a recycled view reports its current
                // term.
                viewHolder.itemView.setOnClickListener {
                    onItemClick(previousSearchItem)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return previousSearches.size + 1
    }

    fun updatePreviousSearchData(previousSearches: List<String>) {
        this.previousSearches = previousSearches
        // This rebinds every row, including the header, whose visibility depends on whether the
        // list is empty.
        notifyDataSetChanged()
    }

    override fun getItemViewType(index: Int): Int {
        return when (index) {
            0 -> VIEW_TYPE_HEADER
            else -> VIEW_TYPE_ITEM
        }
    }

    /**
     * Item view holder for product search history item
     */
    class ItemViewHolder(view: View) : ViewHolder(view) {
        val searchTerm: TextView = view.findViewById(R.id.previous_search_query)
    }

    /**
     * Header view holder for product search history
     */
    class HeaderViewHolder(view: View) : ViewHolder(view) {
        val headerTextView: TextView = view.findViewById(R.id.headerView)
        val subHeaderTextView: TextView = view.findViewById(R.id.subheaderView)
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
    }
}
