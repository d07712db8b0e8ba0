package com.taltelin.mobile.shoppinglist.ui.view

import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.util.Lce

/**
 * One row of the shopping list screen.
 */
sealed class ShoppingListView {

    /** Every item is checked: the list is done. */
    object Completed : ShoppingListView()

    /** The place of the list's e-spot banner, above the items. */
    object ToaView : ShoppingListView()

    /** The empty list, with the cart's item count for the "add from cart" offer. */
    data class Empty(val cartCount: Int, val isCartEnabled: Boolean) : ShoppingListView()

    /**
     * A group title (aisle or category); the Completed and Not Available groups have no title of
     * their own. The first group's header offers to complete the list.
     */
    data class Header(
        val title: String?,
        val isCompletedHeader: Boolean = false,
        val isNotAvailableHeader: Boolean = false
    ) : ShoppingListView() {
        var isFirstHeader: Boolean = false
    }

    /** A free-text item, with the products found for its name when the customer asked. */
    data class FreeForm(
        val shoppingListItem: ShoppingListItem,
        val isChecked: Boolean,
        val nameAndSimilarItems: Pair<String, Lce<List<CartProduct>>?>,
        val isStoreMode: Boolean = false
    ) : ShoppingListView()

    /** A product or weekly-ad item; [showCategory] when the list is sorted by category. */
    data class Product(
        val shoppingListItem: ShoppingListItem,
        val showCategory: Boolean,
        val isChecked: Boolean,
        val isStoreMode: Boolean = false
    ) : ShoppingListView()
}
