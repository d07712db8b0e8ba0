package com.taltelin.mobile.cart.domain

import com.taltelin.mobile.commons.domains.EnrichedProduct

/**
 * What happened when a list of items was moved into the cart: the products that were new to the
 * cart, the quantity added for each UPC, and the items that could not be fulfilled and became
 * leftovers (null when none did).
 */
data class CartItemAddResult(
    val movedProducts: List<EnrichedProduct>,
    val addedQuantitiesMap: Map<String, Int>,
    val unresolvedItems: List<UnresolvedCartItem>?
)
