package com.taltelin.mobile.shoppinglist.util

import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem

/**
 * Shopping list quantities for products shown elsewhere.
 */
object ShoppingListProductUtil {

    /**
     * Sets each product's list quantity to that of the list item standing for it (same UPC), or 0
     * when it is not on the list.
     */
    @JvmStatic
    fun getQuantitiesForCartProductsOnList(
        @Suppress("UNUSED_PARAMETER") taltelinContext: TaltelinContext,
        products: List<EnrichedProduct>,
        items: List<ShoppingListItem>
    ) {
        products.forEach { product ->
            product.listQuantity = items.firstOrNull { it.upc != null && it.upc == product.upc }?.quantity ?: 0
        }
    }
}
