/*
 * Binds one collapsible filter section header: a title, an arrow for the collapsed state, an
 * applied-values summary shown only while collapsed, and a select-all or clear-all action shown
 * only for an expanded brand filter. Taps go out through bind's two callbacks.
 */
package com.taltelin.mobile.search.filter.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.components.MultiValueTextView

class FilterHeaderViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        data: FilterHeaderData,
        isCollapsed: Boolean,
        isBrandFilter: Boolean,
        filterSelectType: Int,
        selectAllClickListener: (Int) -> Unit,
        itemClick: () -> Unit
    ) {
        itemView.findViewById<TextView>(R.id.headerTextView).text = data.headerTitle

        // A collapsed section shows the down chevron and an expanded one shows the up chevron.
        val newIconResId = if (isCollapsed) {
            R.drawable.kds_icons_chevron_down
        } else {
            R.drawable.kds_icons_chevron_up
        }

        itemView.findViewById<ImageView>(R.id.headerArrowView)
            .setImageResource(newIconResId)

        // Bind only reports the row tap, so the caller must flip isCollapsed and rebind for the
        // arrow and summary to change.
        itemView.setOnClickListener {
            itemClick()
        }

        itemView.findViewById<MultiValueTextView>(R.id.appliedFilterList).let {
            it.setDefaultText(itemView.context.getText(R.string.filter_value_all))
            it.setDefaultContentDescription(
                itemView.context.getText(R.string.filter_facet_none_selected)
            )
            it.setValues(data.appliedFilters)

            it.visibility = if (isCollapsed) View.VISIBLE else View.GONE
        }

        itemView.findViewById<TextView>(R.id.selectAllView).let {
            it.visibility = if (isBrandFilter && !isCollapsed) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // A select type of 0 means the filters can be cleared
            it.setText(
                if (filterSelectType == 0) {
                    R.string.filter_clear_all
                } else {
                    R.string.filter_select_all
                }
            )

            // The click hands back the same select type that chose the label, so the caller can
            // tell clearing from selecting.
            it.setOnClickListener {
                selectAllClickListener(filterSelectType)
            }
        }
    }
}
