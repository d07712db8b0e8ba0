/*
 * Binds the search header row: a message about the search term with its trailing part in bold, and
 * a sort radio group. The group's checked option follows the given sort item, and its changes
 * reach the listener.
 */
package com.taltelin.mobile.search.filter.adapters

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.design.extensions.enable
import com.taltelin.mobile.R
import com.taltelin.mobile.home.search.filter.model.SortItem

class SortByAndHeaderViewHolder(
    itemView: View,
    private val itemClickListener: (checkedId: Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    init {
        // Set once per holder, not in bind; it passes on the checked button's view id, not a
        // SortItem.
        itemView.findViewById<RadioGroup>(R.id.sort_radio_group).setOnCheckedChangeListener { _, checkedId -> itemClickListener(checkedId) }
    }

    fun bind(searchTerm: String, sortItem: SortItem) {
        val headerMessage = itemView.context.getString(R.string.search_filtering_result_for_text, searchTerm)
        // Bold everything from the last occurrence of the search term to the end
        val startIndex = headerMessage.lastIndexOf(searchTerm)
        // For example, with the term at index 20 of a 30-character message, characters 20 to 29
        // are bold, including any text after the term.
        val boldHeader = SpannableStringBuilder(headerMessage).apply {
            setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                headerMessage.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        itemView.findViewById<TextView>(R.id.filteringHeaderTextView).text = boldHeader

        // Options are matched by display name; a sort item matching neither relevance nor
        // alphabetic leaves the buttons as they were.
        when (sortItem.displayName) {
            SortItem.relevance.displayName -> {
                itemView.findViewById<RadioButton>(R.id.relevance).isChecked = true
                itemView.findViewById<RadioButton>(R.id.relevance).enable()
            }
            SortItem.alphabetic.displayName -> {
                itemView.findViewById<RadioButton>(R.id.alphabetical).isChecked = true
                itemView.findViewById<RadioButton>(R.id.alphabetical).enable()
            }
        }
    }
}
