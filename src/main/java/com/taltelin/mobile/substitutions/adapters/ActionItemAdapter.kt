/*
 * Lists the items that have a substitute, taken from the view model when the adapter is made. Each
 * row asks the model for both products' descriptions and for the substitute's image, by UPC. The
 * accept answer is read from and written to the model, which holds it, so rows keep no answers of
 * their own.
 */
package com.taltelin.mobile.substitutions.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.substitutions.extensions.AccessibleUtil
import com.taltelin.mobile.substitutions.models.ActionableItem
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel
import com.taltelin.mobile.ui.extensions.loadImage

/**
 * The items with a substitute offered: the ordered product, its substitute, and whether the
 * customer accepts it.
 */
class ActionItemAdapter(
    private val viewModel: SubstitutionsViewModel
) : RecyclerView.Adapter<ActionItemAdapter.ActionItemViewHolder>() {

    /**
     * The list is read once at construction, and the row count and order come from it.
     */
    private val items: List<ActionableItem> = viewModel.actionableItems()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionItemViewHolder =
        ActionItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.substitutions_action_row, parent, false)
        )

    override fun onBindViewHolder(holder: ActionItemViewHolder, position: Int) {
        // Positions index straight into items, and getItemCount keeps them in range.
        holder.bindItem(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ActionItemViewHolder(itemView: View) : BaseViewHolder(itemView), ITypedBinder<ActionableItem> {

        override fun bindItem(data: ActionableItem) {
            val ordered = viewModel.describe(data.orderedUpc)
            val substitute = viewModel.describe(data.substituteUpc)
            // Both texts also go into contentDescription in the form AccessibleUtil gives them, so
            // screen readers read that form.
            itemView.findViewById<TextView>(R.id.ordered_item).text = ordered
            itemView.findViewById<TextView>(R.id.ordered_item).contentDescription =
                AccessibleUtil.formatContentDesc(ordered)
            itemView.findViewById<TextView>(R.id.item_moniker).text = substitute
            itemView.findViewById<TextView>(R.id.item_moniker).contentDescription =
                AccessibleUtil.formatContentDesc(substitute)
            // Only the substitute gets an image; the ordered product is shown as text only.
            itemView.findViewById<ImageView>(R.id.item_image).loadImage(viewModel.imageOf(data.substituteUpc))
            itemView.findViewById<CheckBox>(R.id.accept_substitute).apply {
                // The listener is cleared first, so re-binding a recycled row changes no answer.
                setOnCheckedChangeListener(null)
                isChecked = viewModel.isAccepted(data)
                // Each change goes straight to the model for this item, so the answer survives
                // scrolling and row recycling.
                setOnCheckedChangeListener { _, checked -> viewModel.setAccepted(data, checked) }
            }
        }
    }
}
