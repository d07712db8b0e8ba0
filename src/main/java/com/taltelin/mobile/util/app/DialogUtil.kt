package com.taltelin.mobile.util.app

import android.content.Context
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.util.StringUtil

class DialogUtil {
    companion object {
        /**
         * Shows the message to the user when items are added successfully to the cart
         *
         * @param addedCartItems successfully added to the cart
         * @param unmovableItems failed to add to the cart
         * @param currentModalityType Modality Type
         * @param taltelinContext Instance of TaltelinContext
         * @param fromRegulars boolean value
         * @return message for the user
         */
        @JvmStatic
        fun showMovedToCartSuccessMessage(
            addedCartItems: List<CartItem>,
            unmovableItems: Int,
            currentModalityType: ModalityType,
            taltelinContext: TaltelinContext,
            fromRegulars: Boolean
        ): String {
            // With nothing added and unmovableItems at 0, the result is an empty string.
            val message: StringBuilder = StringBuilder()
            val applicationContext: Context = taltelinContext.applicationContext

            // Display message of the items added to the cart and format string to
            // update UI
            val addedItems: MutableList<Int> = mutableListOf<Int>()
            val shipTotalItems: MutableList<Int> = mutableListOf<Int>()
            for (listCartItem in addedCartItems) {
                addedItems.add(listCartItem.getCartQuantity(currentModalityType))
            }
            // When the current modality is SHIP this line is skipped, so ship quantities appear
            // only once, in the ship line below.
            if (addedItems.sum() > 0 && currentModalityType != ModalityType.SHIP) {
                message.append(
                    applicationContext.getString(
                        R.string.items_added_to_cart_from_list,
                        addedItems.sum(),
                        currentModalityType.displayName
                    )
                )
            }
            // Calculate the ship total items added to the cart
            for (listCartItem in addedCartItems) {
                // Ship quantities are summed over all items whatever the current modality; items
                // with ship quantities 1 and 2 give 3.
                shipTotalItems.add(listCartItem.getCartQuantity(ModalityType.SHIP))
            }
            // If items have been added with ship total as well, add it to the message
            if (shipTotalItems.sum() > 0) {
                // A separator goes in only when text already precedes it, so the message never
                // starts with blank lines.
                message.append(getNextLineString(message.toString()))
                message.append(
                    applicationContext.getString(
                        R.string.items_added_to_cart_from_list_ship,
                        shipTotalItems.sum()
                    )
                )
            }
            if (unmovableItems > 0) {
                message.append(getNextLineString(message.toString()))
                message.append(
                    applicationContext.getString(R.string.items_not_added_to_cart, unmovableItems)
                )
                // The suffix completes the not-added sentence: "regulars." when coming from
                // regulars, otherwise "list.".
                if (fromRegulars) {
                    message.append(" regulars.")
                } else {
                    message.append(" list.")
                }
            }
            return message.toString()
        }

        @JvmStatic
        fun showMovedToCartMessage(
            addedCartItems: Int,
            unmovableItems: Int,
            applicationContext: Context,
            fromRegulars: Boolean = true
        ): String {
            // The added line is always present, even for 0 items, so the separator below is always
            // a blank line.
            val message: StringBuilder =
                StringBuilder(
                    applicationContext.getString(
                        R.string.items_added_to_cart_from_list,
                        addedCartItems,
                        "Cart"
                    )
                )
            if (unmovableItems > 0) {
                message.append(getNextLineString(message.toString()))
                message.append(
                    applicationContext.getString(R.string.items_not_added_to_cart, unmovableItems)
                )
                if (fromRegulars) {
                    message.append(" regulars.")
                } else {
                    message.append(" list.")
                }
            }
            return message.toString()
        }

        /*
    * returns a blank line separator if the message is not empty
    */
        private fun getNextLineString(message: String): String {
            // Two newlines leave one blank line between sections.
            return if (StringUtil.isNotEmpty(message)) "\n\n" else ""
        }
    }
}
