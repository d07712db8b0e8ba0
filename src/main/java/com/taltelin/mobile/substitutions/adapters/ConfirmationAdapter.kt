/*
 * Turns a list of confirmation rows into RecyclerView rows. Each item's class picks a layout
 * resource, and that id is used as the view type. The same id then picks the view holder, so both
 * whens must stay in step. The phone callback goes only to the footer holder.
 */
package com.taltelin.mobile.substitutions.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.substitutions.models.ConfirmationActionable
import com.taltelin.mobile.substitutions.models.ConfirmationFooter
import com.taltelin.mobile.substitutions.models.ConfirmationItem

/**
 * The confirmation page's rows: accepted substitutes, partly fulfilled products and the footer,
 * each bound by its own view holder.
 */
class ConfirmationAdapter(
    private val items: List<ConfirmationItem>,
    private val onPhoneClick: (String) -> Unit
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Any item that is neither an accepted substitute nor the footer, such as a partly fulfilled
     * product, gets the partial row.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ConfirmationActionable -> R.layout.substitutions_confirmation_product_row
        is ConfirmationFooter -> R.layout.substitutions_confirmation_footer
        else -> R.layout.substitutions_confirmation_partial_row
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.substitutions_confirmation_product_row -> ActionableProductViewHolder(view)
            R.layout.substitutions_confirmation_footer -> FooterViewHolder(view, onPhoneClick)
            else -> PartialProductViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
