package com.taltelin.mobile.esbg.model

import kotlinx.coroutines.delay

/**
 * Handles update to an item.
 */
internal suspend fun sbgItemQuantityUpdate(
    model: SbgHomeViewModel,
    product: SbgEnrichedProduct
) {
    // Delay to accumulate incremental/decremental updates to the same item
    delay(750L)

    // Send the item update through the bag manager
    model.sbgBagManager.updateItem(product)
}
