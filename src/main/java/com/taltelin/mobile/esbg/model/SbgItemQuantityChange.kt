package com.taltelin.mobile.esbg.model

import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sends analytic and launches debounce to handle updating quantity.
 */
internal fun CoroutineScope.sbgItemQuantityChange(
    model: SbgHomeViewModel,
    fromBag: Boolean,
    itemAction: ItemAction,
    product: SbgEnrichedProduct
) {
    // Send analytics event for increasing item quantity
    if (fromBag && itemAction == ItemAction.CART_INCREMENT) {
        model.sendIncreaseItemAmountFromBagAnalytic(product)
    }

    // Cancel previous update and debounce to wait for another increment/decrement update
    model.updateItemDebounceJob?.cancel()

    // Launch item update
    model.updateItemDebounceJob = launch {
        // A pending job cancelled during its delay never calls updateItem, so rapid changes
        // collapse into one update 750 ms after the last.
        sbgItemQuantityUpdate(model, product)
    }
}
