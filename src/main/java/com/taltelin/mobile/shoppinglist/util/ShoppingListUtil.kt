package com.taltelin.mobile.shoppinglist.util

import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.shoppinglist.domain.FreeformShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.util.StringUtil

/**
 * Builds shopping list items from what the customer picks.
 */
object ShoppingListUtil {

    /**
     * A product with a UPC becomes a product item; anything else (a typed-in entry) a free-text
     * item named by its title. The item is filed under the product's primary category.
     */
    @JvmStatic
    fun buildShoppingListItem(
        product: EnrichedProduct,
        listRowId: Long,
        quantity: Int,
        position: Int
    ): ShoppingListItem {
        val item = if (StringUtil.isNotEmpty(product.upc)) {
            ProductShoppingListItem(product, listRowId, quantity = quantity)
        } else {
            FreeformShoppingListItem(null, listRowId, product.title ?: "", quantity = quantity)
        }
        item.categoryId = product.primaryCategoryId?.toLongOrNull() ?: 0L
        item.position = position
        return item
    }
}
