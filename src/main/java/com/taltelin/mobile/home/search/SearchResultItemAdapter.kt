/*
 * Shows search history and predictive suggestions as a RecyclerView list of header rows and item
 * rows, all backed by one SearchItemAdapterData object. Row count, row types and the item for each
 * position come from that object. The three update methods change it, by replacement or in place,
 * and each then calls notifyDataSetChanged so every row rebinds. Integer type codes on each item
 * choose its icon, its analytics option and whether it is counted among the history items or the
 * suggestion items.
 */
package com.taltelin.mobile.home.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.design.extensions.gone
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.PredictiveOption
import com.taltelin.mobile.home.search.model.EmpathyPredictiveSearchData
import com.taltelin.mobile.home.search.model.SearchItem
import com.taltelin.mobile.home.search.model.SearchItemAdapterData
import com.taltelin.mobile.home.search.view.toBoldSuggestion

/**
 * onItemClick receives the tapped term, the option derived from the item's type code, and the
 * position from getPositionForAnalytics, or 0 when that returns null.
 */
internal class SearchResultItemAdapter(
    private val onItemClick: (query: String, option: PredictiveOption, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }

    /**
     * Starts as a default instance. updateSuggestions and updateHistoryData mutate whichever
     * instance is current, so an object passed to updateData is changed in place by later calls.
     */
    private var searchItemAdapterData = SearchItemAdapterData()

    /**
     * Any view type other than VIEW_TYPE_HEADER, not only VIEW_TYPE_ITEM, gets the item layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.two_line_list_header, viewGroup, false)
                HeaderViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.product_search_item, viewGroup, false
                )
                ItemViewHolder(view)
            }
        }

    fun updateData(searchItemAdapterData: SearchItemAdapterData) {
        this.searchItemAdapterData = searchItemAdapterData
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is HeaderViewHolder -> {
                // Header rows are tagged with type 3
                viewHolder.itemView.tag = 3
                // The header's int code picks the title through toStringRes, and that same title
                // is placed inside the heading accessibility string.
                searchItemAdapterData.getHeaders(position)?.let {
                    val context = viewHolder.headerTextView.context
                    val header = context.getString(it.toStringRes())
                    viewHolder.headerTextView.text = header
                    viewHolder.headerTextView.contentDescription =
                        context.getString(R.string.search_items_list_heading_accessibility, header)
                    viewHolder.subHeaderTextView.gone()
                }
            }
            is ItemViewHolder -> {
                val context = viewHolder.searchTerm.context
                val searchItem = searchItemAdapterData.getSearchItem(position)

                // Items are tagged with their own type code, while headers always get 3.
                viewHolder.itemView.tag = searchItem.type

                val itemPosition: Int
                val dataListSize: Int
                // Type 0 is a history item
                if (searchItem.type == 0) {
                    // Positions are 1-based within each item's own list, so the third history item
                    // gets 3, and an item missing from the list gets -1 + 1 = 0. Type 0 shows the
                    // plain term, while every other type bolds the suggestion against the current
                    // search term.
                    itemPosition = searchItemAdapterData.historyItems.indexOf(searchItem) + 1
                    viewHolder.searchTerm.text = searchItem.term
                    dataListSize = searchItemAdapterData.historyItems.size
                } else {
                    itemPosition = searchItemAdapterData.suggestionItems.indexOf(searchItem) + 1
                    viewHolder.searchTerm.text =
                        searchItem.toBoldSuggestion(searchItemAdapterData.searchTerm)
                    dataListSize = searchItemAdapterData.suggestionItems.size
                }

                // The 1-based position is used both as the plural quantity and as a format
                // argument, so the spoken text gives the term, its position and the size of its
                // own list, for example term, 3, 5.
                viewHolder.searchTerm.contentDescription =
                    context.resources.getQuantityString(
                        R.plurals.search_items_list_item_accessibility,
                        itemPosition, searchItem.term, itemPosition, dataListSize
                    )

                // position is captured at bind time. Every update calls notifyDataSetChanged,
                // which rebinds the rows, so this listener is replaced as well.
                viewHolder.itemView.setOnClickListener {
                    onItemClick(
                        searchItem.term,
                        searchItem.type.toPredictiveOption(),
                        searchItemAdapterData.getPositionForAnalytics(
                            position, searchItem.type
                        ) ?: 0
                    )
                }
                viewHolder.setIconDrawable(searchItem.type.toDrawable())
            }
        }
    }

    override fun getItemCount() = searchItemAdapterData.getItemCount()

    override fun getItemViewType(position: Int) =
        searchItemAdapterData.getItemViewType(position)

    /**
     * Type 0 maps to Historical, 1 to Trending and every other code to Autocomplete. toDrawable
     * below uses the same split to choose icons.
     */
    private fun @receiver:SearchViewType Int.toPredictiveOption() =
        when (this) {
            0 -> PredictiveOption.Historical
            1 -> PredictiveOption.Trending
            else -> PredictiveOption.Autocomplete
        }

    fun updateSuggestions(suggestionData: EmpathyPredictiveSearchData) {
        searchItemAdapterData.apply {
            searchTerm = suggestionData.searchTerm
            suggestionItems = suggestionData.suggestions
        }
        notifyDataSetChanged()
    }

    fun updateHistoryData(historyData: List<SearchItem>) {
        searchItemAdapterData.historyItems = historyData
        notifyDataSetChanged()
    }

    private fun @receiver:SearchViewType Int.toDrawable() =
        when (this) {
            0 -> R.drawable.kds_icons_history
            1 -> R.drawable.kds_icons_trending
            else -> R.drawable.kds_icons_search
        }

    /**
     * Header codes differ from item codes: 2 gives the previous-searches title, 0 the suggestions
     * header, and any other value the trending header.
     */
    private fun Int.toStringRes() =
        when (this) {
            2 -> R.string.home_search_previous_searches_title
            0 -> R.string.empathy_suggestions_header
            else -> R.string.empathy_trending_header
        }

    internal class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headerTextView: TextView = view.findViewById(R.id.headerView)
        val subHeaderTextView: TextView = view.findViewById(R.id.subheaderView)
    }
    internal class ItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val searchTerm: TextView = view.findViewById(R.id.searchItemTerm)
        /**
         * Set drawable of the view in image view
         */
        fun setIconDrawable(@DrawableRes drawable: Int) {
            // The icon view is looked up on every call instead of being held in a field like
            // searchTerm.
            view.findViewById<ImageView>(R.id.searchItemIcon)
                .setImageResource(drawable)
        }
    }
}
