/*
 * Binds one filter facet row: it shows the facet name with its count, ticks the checkbox when the
 * facet is in the selected list, and sends clicks from both the row and the checkbox to a position
 * callback. configure re-reads the selection and replaces the listeners, so it has to run on every
 * bind.
 */
package com.taltelin.mobile.home.search.filter.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.commons.service.FilterFacet

import java.util.Locale

class FilterOptionViewHolder(
    itemView: View,
    private val handleItemClick: (adapterPosition: Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    fun configure(
        currentOption: FilterFacet,
        selectedOptions: List<FilterFacet>
    ) {
        // contains compares with equals, so a selected facet that is equal to the current one
        // counts as checked.
        val isChecked = selectedOptions.contains(currentOption)
        // Screen readers hear the selected hint only when the row is checked. Otherwise they hear
        // just the name.
        val contentDescription = if (isChecked) {
            itemView.context.getString(
                R.string.search_name_selected_hint,
                currentOption.facetName
            )
        } else {
            currentOption.facetName
        }
        itemView.apply {
            findViewById<TextView>(R.id.option_name).contentDescription = contentDescription
            // For example, name "Red" with displayCount 12 shows as "Red (12)".
            findViewById<TextView>(R.id.option_name).text = String.format(
                Locale.getDefault(),
                "%s (%s)",
                currentOption.facetName,
                currentOption.displayCount
            )
            findViewById<CheckBox>(R.id.filter_checkbox).isChecked =
                selectedOptions.contains(currentOption)
            // The checkbox and the whole row share one handler, so a tap on either one reports the
            // same row.
            findViewById<CheckBox>(R.id.filter_checkbox).setOnClickListener(::onItemClick)
            setOnClickListener(::onItemClick)
        }
    }

    private fun onItemClick(v: View) {
        // Clicks that arrive while the holder has no adapter position are dropped.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            handleItemClick(adapterPosition)
        }
    }
}
