/*
 * Binds the cart tab's top row: the tab's icon, a pluralized title built from the tab title and
 * the summed quantity, and the move button. On the pickup and delivery tabs the button is labeled
 * with the other of those two tabs. On every other tab it is hidden.
 */
package com.taltelin.mobile.newcart.ui.items

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fredmeyer.mobile.R
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visibleIf
import com.taltelin.mobile.newcart.ui.tabs.CartTabType

/**
 * Header of the cart tab.
 * Shows the modality icon, a title with the item count and the move button.
 */
class CartItemModalityViewHolderHeader(view: View) : RecyclerView.ViewHolder(view) {
    private val modalityImage = view.findViewById<ImageView>(R.id.modality_icon)
    private val modalityText = view.findViewById<TextView>(R.id.modality_text)

    private val moveButton = view.findViewById<Button>(R.id.move_button)
    /**
     * countOfModalityItems picks the plural form and is also a format argument of the title.
     */
    fun bind(cartTabType: CartTabType, countOfModalityItems: Int, shouldShowMoveButton: Boolean) {
        modalityImage.setImageResource(cartTabType.accentIcon)
        modalityText.text = itemView.context.resources.getQuantityString(
            com.taltelin.mobile.R.plurals.cart_modality_header_text,
            countOfModalityItems,
            cartTabType.title,
            countOfModalityItems
        )

        // The button text names the opposite tab, pickup to delivery and delivery to pickup, and
        // its plural form follows the same count.
        val moveToTabText = when (cartTabType) {
            CartTabType.PICKUP -> itemView.context.resources.getQuantityString(
                com.taltelin.mobile.R.plurals.cart_modality_header_move_items_button_text,
                countOfModalityItems,
                CartTabType.DELIVERY.title
            )
            CartTabType.DELIVERY -> itemView.context.resources.getQuantityString(
                com.taltelin.mobile.R.plurals.cart_modality_header_move_items_button_text,
                countOfModalityItems,
                CartTabType.PICKUP.title
            )
            else -> null
        }

        // Visibility comes from the flag first; the next step can still hide the button.
        moveButton.visibleIf(shouldShowMoveButton)

        // Tabs with no move text hide the button even when shouldShowMoveButton is true.
        moveToTabText?.let {
            moveButton.text = it
        } ?: moveButton.gone()
    }
}
