package com.taltelin.mobile.store.utils

import com.taltelin.mobile.store.model.ShoppingContext

/**
 * Checks on shopping contexts.
 */
object ShoppingContextUtils {

    /**
     * Whether [shoppingContext] names a store: it exists and has a division and a store number.
     */
    @JvmStatic
    fun isValid(shoppingContext: ShoppingContext?): Boolean {
        val destination = shoppingContext?.location?.destination ?: return false
        return destination.divisionNumber.isNotBlank() && destination.storeNumber.isNotBlank()
    }
}
