package com.taltelin.mobile.home.search.filter.adapter.department

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.taltelin.mobile.R
import com.taltelin.mobile.home.search.filter.model.ExpandableItem

/**
 * Department filter ViewHolder Class with Arrow
 *
 * Arrows point towards available sub-categories to a particular main category.
 *
 * @property selectCallback The function to trigger when a selection decision is made
 * @property expandCallback The function to trigger when an expand/collapse decision is made
 */
class DepartmentFilterViewHolderWithArrow(
    itemView: View,
    selectCallback: (ExpandableItem<DepartmentFilterData>) -> Unit,
    expandCallback: (ExpandableItem<DepartmentFilterData>, expand: Boolean) -> Unit
) : DepartmentFilterViewHolder(itemView, selectCallback, expandCallback) {

    private fun toggleArrow(currentExpandableItem: ExpandableItem<DepartmentFilterData>) {
        var imageSrc: Int
        // An expanded item with an id gets the up chevron and the unindented separator, whatever
        // its child position.
        if (currentExpandableItem.expanded && currentExpandableItem.data.id != null) {
            imageSrc = R.drawable.kds_icons_chevron_up
            adjustIntentedLine(0, 8)
        } else {
            // Otherwise the separator rule matches the one in the base setData.
            when {
                currentExpandableItem.isLastChild && currentExpandableItem.data.id != null ->
                    adjustIntentedLine(0, 8)
                else -> adjustIntentedLine(8, 0)
            }
            imageSrc = R.drawable.kds_icons_chevron_down
        }
        itemView.findViewById<ImageView>(R.id.toggle_arrow).setImageResource(imageSrc)
    }

    override fun setData(currentExpandableItem: ExpandableItem<DepartmentFilterData>) {
        // The base runs first; toggleArrow then overwrites the separator visibility it set.
        super.setData(currentExpandableItem)
        // The arrow icon is set by toggleArrow even when this container is gone.
        if (currentExpandableItem.isExpandable()) {
            itemView.findViewById<LinearLayout>(R.id.expand_collapse_button).visibility = View.VISIBLE
        } else {
            itemView.findViewById<LinearLayout>(R.id.expand_collapse_button).visibility = View.GONE
        }
        toggleArrow(currentExpandableItem)
    }
}
