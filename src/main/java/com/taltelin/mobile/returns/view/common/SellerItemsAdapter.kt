/*
 * Flattens sellers and their items into one row list for a RecyclerView: a name row per seller,
 * followed by that seller's item rows. The view type of each position comes from the row's runtime
 * type, and onBindViewHolder casts by holder type, so the two must agree. Two sellers, A with
 * items a1 and a2 and B with b1, give rows [A, a1, a2, B, b1]: five rows with types 0, 1, 1, 0, 1.
 * Taps on an item row go straight to the shared view model's onItemClicked.
 */
package com.taltelin.mobile.returns.view.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.returns.R
import com.taltelin.mobile.returns.ReturnsViewModel
import com.taltelin.mobile.returns.model.ReturnableItem
import com.taltelin.mobile.returns.model.SellerData
import com.taltelin.mobile.ui.extensions.setText

/**
 * The items of an order grouped by seller: each seller's name, then its items with their price
 * and, once chosen, the quantity going back. Tapping an item opens its details.
 */
class SellerItemsAdapter(
    sellers: List<SellerData>,
    private val viewModel: ReturnsViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Seller names (String) and items (ReturnableItem), in display order. */
    private val rows: List<Any> = sellers.flatMap { listOf<Any>(it.name) + it.items }

    override fun getItemCount(): Int = rows.size

    /**
     * Rests on seller names being the only String rows; an item row of any other type would be
     * treated as an item and cast to ReturnableItem.
     */
    override fun getItemViewType(position: Int): Int =
        if (rows[position] is String) TYPE_SELLER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_SELLER) {
            SellerViewHolder(inflater.inflate(R.layout.returns_seller_header, parent, false))
        } else {
            ItemViewHolder(inflater.inflate(R.layout.returns_seller_item, parent, false))
        }
    }

    /**
     * The casts hold because RecyclerView only binds a holder created for the view type of that
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SellerViewHolder -> holder.name.text = rows[position] as String
            is ItemViewHolder -> holder.bind(rows[position] as ReturnableItem)
        }
    }

    private class SellerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.returns_seller_name)
    }

    /**
     * Inner so that bind can reach the adapter's viewModel for the click listener.
     */
    private inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val description: TextView = view.findViewById(R.id.returns_item_description)
        private val price: TextView = view.findViewById(R.id.returns_item_price)
        private val quantity: TextView = view.findViewById(R.id.returns_item_quantity)

        fun bind(item: ReturnableItem) {
            description.text = item.description
            price.setText(R.string.common_price_display_format, item.unitPrice)
            // Both branches set the visibility because holders are recycled; without the GONE
            // branch a row reused for an unchosen item would keep the previous item's quantity.
            if (item.quantityToRefund > 0) {
                quantity.setText(R.string.returns_item_quantity_to_return, item.quantityToRefund)
                quantity.visibility = View.VISIBLE
            } else {
                quantity.visibility = View.GONE
            }
            // The listener is replaced on each bind, so a recycled row reports the item it now
            // shows.
            itemView.setOnClickListener { viewModel.onItemClicked(item) }
        }
    }

    private companion object {
        /**
         * The values only need to differ from each other.
         */
        const val TYPE_SELLER = 0
        const val TYPE_ITEM = 1
    }
}
