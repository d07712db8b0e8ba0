/*
 * Carries out the shopping list's cart actions on the fulfillable basket. Counting reads the
 * active modality, and moving needs one. Copying takes its modality from the caller. Only
 * unchecked product items with a non-blank UPC and a positive quantity count as movable.
 */
package com.taltelin.mobile.shoppinglist.action

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.util.ShoppingListUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The cart side of the list, on the fulfillable basket of the modality in use.
 */
class CartActionExecutor @Inject constructor(
    private val cartHelper: CartHelper,
    private val userModalityManager: UserModalityManager,
    private val shoppingListRepository: ShoppingListRepository
) : CartAction {

    /**
     * With no active modality, a null modality type goes to getCartCount.
     */
    override suspend fun getCartItemsCount(): Int =
        cartHelper.getCartCount(BasketType.FULFILLABLE, userModalityManager.getActiveModality()?.modalityType)

    override suspend fun canItemsMoveToCart(items: List<ShoppingListItem>): Boolean =
        items.any { it.isMovable() }

    override suspend fun moveAddableItemsToCart(items: List<ShoppingListItem>): Pair<List<ShoppingListItem>, Int> {
        // With no active modality, nothing is moved and the already-in-cart count is zero.
        val modality = userModalityManager.getActiveModality() ?: return Pair(emptyList(), 0)
        val type = modality.modalityType
        val moved = items.filter { it.isMovable() }
        var alreadyInCart = 0
        moved.forEach { item ->
            val product = (item as ProductShoppingListItem).product
            val inCart = cartHelper.getCartItemsByUpc(listOf(product.upc), modality, BasketType.FULFILLABLE, type)
                .firstOrNull()?.getCartQuantity(type) ?: 0
            // Counts items that already had units in the cart. Example: 2 in the cart and a list
            // quantity of 3 sets the cart to 5 and adds 1 here.
            if (inCart > 0) alreadyInCart++
            product.setCartQuantity(inCart + item.quantity, type)
            cartHelper.addOrUpdateProductToCart(product, modality.storeNumber, modality.divisionNumber,
                BasketType.FULFILLABLE, type)
        }
        return Pair(moved, alreadyInCart)
    }

    /**
     * Runs on Dispatchers.IO; the caller chooses the modality whose cart is copied.
     */
    override suspend fun copyCartItemsToList(modality: Modality) = withContext(Dispatchers.IO) {
        val list = shoppingListRepository.activeList
        // Each cart item becomes a list item with at least quantity 1, so a cart quantity of 0 is
        // added as 1.
        cartHelper.getCartItemList(modality, BasketType.FULFILLABLE, modality.modalityType).forEach { cartItem ->
            val item = ShoppingListUtil.buildShoppingListItem(cartItem, list.rowId,
                cartItem.getCartQuantity(modality.modalityType).coerceAtLeast(1), 0)
            val existing = shoppingListRepository.findItemInListByReferenceId(list, item.itemReferenceId, item.categoryId)
            // An item already in the list with the same reference id and category is left
            // unchanged, so copying twice adds no duplicates.
            if (!existing.isPresent) shoppingListRepository.addItemToList(list, item)
        }
    }

    private fun ShoppingListItem.isMovable() =
        this is ProductShoppingListItem && !upc.isNullOrBlank() && !isChecked && quantity > 0
}
