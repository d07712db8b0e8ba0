package com.taltelin.mobile.instore.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.instore.model.InStoreQuickOption
import com.taltelin.mobile.instore.model.InStoreQuickOptionType

/**
 * Adapter class for in-store quick options.
 *
 * @property onQuickOptionClick Click listener on quick option.
 */
class InStoreQuickOptionsAdapter(val onQuickOptionClick: (InStoreQuickOptionType) -> Unit) :
    RecyclerView.Adapter<InStoreQuickOptionsAdapter.OptionsViewHolder>() {

    /**
     * Holds its own copy of the items, so later changes to the caller's list appear only after the
     * next addQuickOptions call.
     */
    private val quickOptions = mutableListOf<InStoreQuickOption>()

    /**
     * Replace the list of quick options.
     *
     * @param options List of quick options.
     */
    fun addQuickOptions(options: List<InStoreQuickOption>) {
        // Replaces rather than appends. An empty list clears every row.
        quickOptions.clear()
        quickOptions.addAll(options)
        // There is no diff, so every visible row is rebound after each replace.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.store_quick_options_list_item, parent, false)
        ) {
            // The index arrives at click time, so the type comes from the list as it is then, not
            // as it was when the row was bound.
            quickOptions.getOrNull(it)?.let { option -> onQuickOptionClick(option.type) }
        }

    override fun getItemCount(): Int {
        return quickOptions.size
    }

    override fun onBindViewHolder(holder: OptionsViewHolder, position: Int) {
        holder.bindQuickOption(quickOptions[position].type)
    }

    /**
     * View holder class for quick option item.
     * @param itemView Quick option item view .
     * @param onOptionClick lambda to handle on click of quick options icons.
     */
    class OptionsViewHolder(itemView: View, val onOptionClick: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
        private val optionIcon: ImageButton =
            itemView.findViewById(R.id.quick_option_icon)
        private val optionDesc: TextView =
            itemView.findViewById(R.id.quick_option_name)

        init {
            optionIcon.setOnClickListener {
                // The position is read on each click rather than captured at bind time, so it
                // stays correct after rows move.
                onOptionClick(adapterPosition)
            }
        }

        /**
         * Update UI for bind new quick option.
         *
         * @param quickOption Quick option type.
         */
        fun bindQuickOption(quickOption: InStoreQuickOptionType) {
            // optionIcon and optionDesc are resource ids, not a drawable or text.
            optionIcon.setImageResource(quickOption.optionIcon)
            optionDesc.text = itemView.context.getString(quickOption.optionDesc)
        }
    }
}
