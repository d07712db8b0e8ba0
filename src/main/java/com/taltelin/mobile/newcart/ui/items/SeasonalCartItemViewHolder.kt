/*
 * Shows a seasonal cart item's title in its row and reports remove clicks to the listener given at
 * construction, together with the item and the row's position.
 */
package com.taltelin.mobile.newcart.ui.items

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartItem

/**
 * A seasonal item left in the cart: its name and a button that removes it.
 */
class SeasonalCartItemViewHolder(
    view: View,
    private val listener: RemoveSeasonItemListener
) : RecyclerView.ViewHolder(view) {

    interface RemoveSeasonItemListener {
        fun onRemoveButtonClicked(cartItem: CartItem, position: Int)
    }

    private val name: TextView = view.findViewById(R.id.seasonal_item_name)
    private val removeButton: Button = view.findViewById(R.id.seasonal_item_remove_button)

    fun bind(cartItem: CartItem) {
        name.text = cartItem.displayTitle
        removeButton.setOnClickListener {
            // adapterPosition is read at click time, so moves after binding count. During a list
            // change it can be NO_POSITION, which reaches the listener unchecked.
            listener.onRemoveButtonClicked(cartItem, adapterPosition)
        }
    }
}
