package com.taltelin.mobile.shoppinglist.action

import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem

/**
 * What the shopping list does with the cart.
 */
interface CartAction {
    /** Units in the cart for the modality in use. */
    suspend fun getCartItemsCount(): Int

    /** Whether any of [items] is a product that can go in the cart. */
    suspend fun canItemsMoveToCart(items: List<ShoppingListItem>): Boolean

    /**
     * Puts the products among [items] in the cart with their list quantities; gives back the
     * items moved and how many of them were in the cart already.
     */
    suspend fun moveAddableItemsToCart(items: List<ShoppingListItem>): Pair<List<ShoppingListItem>, Int>

    /** Adds the cart's products for [modality] to the active list. */
    suspend fun copyCartItemsToList(modality: Modality)
}
