package com.taltelin.mobile.cart.domain

import com.taltelin.mobile.commons.domains.EnrichedProduct

/**
 * What putting a list of items in the cart did.
 *
 * @property movedProducts The products put in the cart
 * @property addedQuantitiesMap How many of each product (by UPC) were moved, the unresolved ones
 * included
 * @property unresolvedItems The items that can't be had the way the customer shops and were kept
 * as unresolved instead; null when there are none
 */
data class CartItemAddResult(
    val movedProducts: List<EnrichedProduct>,
    val addedQuantitiesMap: Map<String, Int>,
    val unresolvedItems: List<UnresolvedCartItem>?
)
