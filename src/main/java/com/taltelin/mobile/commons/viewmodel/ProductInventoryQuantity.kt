package com.taltelin.mobile.commons.viewmodel

/**
 * How many of a product are known to be on hand.
 *
 * @property quantityAvailableInStore How many the store has; null when not known
 */
data class ProductInventoryQuantity(val quantityAvailableInStore: Int? = null)
