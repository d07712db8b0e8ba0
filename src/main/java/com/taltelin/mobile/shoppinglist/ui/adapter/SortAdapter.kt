/*
 * Shows the sort options as radio-button rows and reports taps to sortListener. The caller
 * supplies the options and the selected one through the setters, and each row's check mark comes
 * only from selectedSortOption when it is bound.
 */
package com.taltelin.mobile.shoppinglist.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.shoppinglist.R
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort

/**
 * The sort page's options, the selected one marked; a tap chooses an option.
 */
class SortAdapter(
    private val sortListener: (ShoppingListSort) -> Unit,
    private var selectedSortOption: ShoppingListSort
) : RecyclerView.Adapter<SortAdapter.SortViewHolder>() {

    private var sortOptions: List<ShoppingListSort> = emptyList()

    class SortViewHolder(val button: RadioButton) : RecyclerView.ViewHolder(button)

    fun setSortOptions(options: List<ShoppingListSort>) {
        sortOptions = options
    }

    /**
     * Neither setter redraws rows; new values show only after the adapter is notified of a change.
     */
    fun setSelectedSortOption(option: ShoppingListSort) {
        selectedSortOption = option
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder =
        SortViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.shopping_list_sort_row, parent, false) as RadioButton)

    override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
        val option = sortOptions[position]
        holder.button.setText(option.title)
        holder.button.isChecked = option == selectedSortOption
        // A tap only reports the option; the check mark moves once the caller sets it as selected
        // and the rows rebind.
        holder.button.setOnClickListener { sortListener(option) }
    }

    override fun getItemCount(): Int = sortOptions.size
}
