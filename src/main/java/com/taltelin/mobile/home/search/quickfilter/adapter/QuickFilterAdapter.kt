/*
 * Shows a row of quick filter buttons and moves the selection when one is tapped. Each view holder
 * reports a tap through onFilterButtonClick with its adapter position. The adapter then clears
 * every subtitle, passes the tapped filter to the callback, and flags that filter as selected.
 * Selection is stored as a mutable flag on the filter objects themselves.
 */
package com.taltelin.mobile.home.search.quickfilter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.service.ProductJsonWrapper

/**
Adapter for managing quick filter buttons
 **/
class QuickFilterAdapter(private val onQuickFilterSelected: (ProductJsonWrapper.QuickFilter) -> Unit) :
    RecyclerView.Adapter<QuickFilterViewHolder>(), QuickFilterViewHolder.QuickFilterActionListener {

    /**
     * Replaced as a whole by setButtonList; isSelected and subtitle are changed in place on its
     * elements, so the caller's objects change too.
     */
    private var quickFilterButtonList: List<ProductJsonWrapper.QuickFilter> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickFilterViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val bindingView = layoutInflater.inflate(R.layout.quick_filter_button_item, parent, false)
        return QuickFilterViewHolder(bindingView, this)
    }

    override fun getItemCount(): Int {
        return quickFilterButtonList.size
    }

    override fun onBindViewHolder(holder: QuickFilterViewHolder, position: Int) {
        holder.bindQuickFilter(quickFilterButtonList[position])
    }

    override fun onFilterButtonClick(position: Int) {
        // Ignores taps on rows with no current position and taps on the filter already selected,
        // so the callback fires only on a change.
        if (position != RecyclerView.NO_POSITION && !quickFilterButtonList[position].isSelected) {
          //  Nothing to do if the item is already selected
            resetSubtitle()
            // Runs before setActiveFilter, so the callback still sees the tapped filter unselected
            // and the old one flagged.
            onQuickFilterSelected(quickFilterButtonList[position])
            setActiveFilter(position)
        }
    }

    private fun setActiveFilter(position: Int) {
        // Clears only the first flagged filter; if none is flagged, for example on the first tap
        // after a list with no preset selection, it only flags the new one.
        quickFilterButtonList.firstOrNull { it.isSelected }?.isSelected = false
        quickFilterButtonList[position].isSelected = true
        notifyDataSetChanged()
    }

    /**
     * set quickfilter button data
     */
    fun setButtonList(newList: List<ProductJsonWrapper.QuickFilter>) {
        quickFilterButtonList = newList
        notifyDataSetChanged()
    }

    
    /**
     * To get selected filter button
     **/
    fun getSelectedButton(): ProductJsonWrapper.QuickFilter? {
        // Null when no element is flagged.
        return quickFilterButtonList.firstOrNull { it.isSelected }
    }
    
    /**
     * Resets the subtitle for all quick filter buttons and notifies the UI to
     * display the updated subtitles.
    */
    fun resetSubtitle(){
        // map is used only for its side effect; the empty subtitles hide each subtitle view when
        // the rows are bound again.
        quickFilterButtonList.map {
            it.subtitle="" }
        notifyDataSetChanged()
    }

}
