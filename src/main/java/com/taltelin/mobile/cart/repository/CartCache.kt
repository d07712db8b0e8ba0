package com.taltelin.mobile.cart.repository

import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.modality.ModalityType

/**
 * How many of each product (by UPC) a basket holds, per modality.
 */
typealias CartCache = Map<String, Map<ModalityType, Int>>

/**
 * Sets the cart quantities of [products] from [cartCache]: a product's quantity for each
 * modality becomes what the basket holds of it, 0 where it holds none.
 */
fun setCartQuantitiesForProducts(products: List<EnrichedProduct>, cartCache: CartCache) {
    for (product in products) {
        val quantities = product.upc?.let { cartCache[it] }.orEmpty()
        for (modalityType in ModalityType.values()) {
            product.setCartQuantity(quantities[modalityType] ?: 0, modalityType)
        }
    }
}

/**
 * Sets the cart quantities of these products from [cartCache] (see [setCartQuantitiesForProducts]).
 */
@JvmName("setCartQuantitiesOf")
fun List<EnrichedProduct>.setCartQuantitiesForProducts(cartCache: CartCache) =
    setCartQuantitiesForProducts(this, cartCache)
