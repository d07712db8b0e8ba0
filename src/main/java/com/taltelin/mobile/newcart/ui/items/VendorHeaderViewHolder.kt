/*
 * Holds a section header row in the cart list and writes the given text into its one TextView on
 * each bind.
 */
package com.taltelin.mobile.newcart.ui.items

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R

class VendorHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val header: TextView = view.findViewById(R.id.section_header)

    fun bind(sectionHeaderText: String) {
        header.text = sectionHeaderText
    }
}
