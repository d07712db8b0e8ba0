package com.taltelin.mobile.commons.domains

/**
 * Something that can be put in the cart as it is, e.g. an item of a past order: a product with
 * the quantity and special instructions to add it with.
 */
interface ItemAddableToCart {
    var quantity: Int
    var specialInstructions: String?

    /** The product to add; null when the item has none (it can't be added). */
    val containedProduct: EnrichedProduct?
}
