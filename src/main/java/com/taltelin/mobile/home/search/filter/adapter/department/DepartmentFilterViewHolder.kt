package com.taltelin.mobile.home.search.filter.adapter.department

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.home.search.filter.model.ExpandableItem

/**
 * Department filter ViewHolder Class
 *
 * @property selectCallback The function to trigger when a selection decision is made
 * @property expandCallback The function to trigger when an expand/collapse decision is made
 */
open class DepartmentFilterViewHolder constructor(
    itemView: View,
    private val selectCallback: (ExpandableItem<DepartmentFilterData>) -> Unit,
    private val expandCallback: (ExpandableItem<DepartmentFilterData>, expand: Boolean) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private fun checkFilterRadio(item: ExpandableItem<DepartmentFilterData>) {
        // -1 is RecyclerView.NO_POSITION, so a click on a holder that is no longer bound to an
        // adapter position is ignored and neither callback fires.
        if (adapterPosition != -1) {
            selectCallback.invoke(item)
            // Passes the opposite of the current state, so tapping an already expanded item asks
            // for a collapse.
            expandCallback.invoke(
                item,
                !item.expanded
            )
            // update radio button and category name accessibility
            itemView.findViewById<TextView>(R.id.category_name).apply {
                // Appends to the description that setData built, e.g. "Dairy (12), products.
                // button selected".
                contentDescription = """${contentDescription} selected"""
            }
            // Checks the radio directly so the tap shows at once, without waiting for a rebind.
            itemView.findViewById<RadioButton>(R.id.filter_radio).isChecked = true
        }
    }

    /**
     * Set data will update the item view with the provided data from the ExpandableItem.
     * This helps to display the category name and its product count , Also it manages the
     * highlighting of the selected category along with appropriate screen reader statements
     */
    open fun setData(currentExpandableItem: ExpandableItem<DepartmentFilterData>) {
        // Only items with a non-null id get a count suffix, e.g. "Dairy (12)"; items with a null
        // id show the bare display name.
        val categoryName: String =
            if (currentExpandableItem.data.id != null) {
                "${currentExpandableItem.data.displayName} (${currentExpandableItem.data.count})"
            } else {
                currentExpandableItem.data.displayName
            }
        val categoryNameAccessibility: String = createAccessibilityString(categoryName)
        itemView.findViewById<TextView>(R.id.category_name).apply {
            text = categoryName
            contentDescription = categoryNameAccessibility
        }
        itemView.findViewById<RadioButton>(R.id.filter_radio).isChecked =
            currentExpandableItem.data.selected
        // 0 and 8 are View.VISIBLE and View.GONE. A last child with an id shows the unindented
        // separator; every other item shows the indented one.
        when {
            currentExpandableItem.isLastChild && currentExpandableItem.data.id != null ->
                adjustIntentedLine(0, 8)
            else -> adjustIntentedLine(8, 0)
        }
        // Listeners are reset on every bind so they capture the item now bound, not one from an
        // earlier use of this recycled view.
        itemView.findViewById<RadioButton>(R.id.filter_radio).setOnClickListener {
            checkFilterRadio(currentExpandableItem)
        }
        itemView.findViewById<View>(R.id.category_container).setOnClickListener {
            checkFilterRadio(currentExpandableItem)
        }
    }

    /**
     * Updates the visibility of the category separator lines
     *
     * @param unintentedVisibility Visibility of the unintented category separator.
     * @param intentedLineVisibility Visibility of the intented category separator.
     */
    internal fun adjustIntentedLine(unintentedVisibility: Int, intentedLineVisibility: Int) {
        itemView.findViewById<View>(R.id.unintented_category_separator).visibility =
            unintentedVisibility
        itemView.findViewById<View>(R.id.intented_category_separator).visibility =
            intentedLineVisibility
    }

    /**
     * Function to construct the accessibility text for a department item
     *
     * @param text The departments display name
     * @return Formatted string with given text added to accessibility announcement for the item
     */
    private fun createAccessibilityString(text: String): String {
        // For the label "Dairy (12)" this gives "Dairy (12), products. button".
        return "$text, products. button"
    }
}
