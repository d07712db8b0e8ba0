/*
 * Sealed type with two cases: creating a list takes a name and activeList flag, while updating
 * takes a name and versionKey.
 */
package com.taltelin.mobile.shoppinglist.domain

import androidx.annotation.VisibleForTesting

@VisibleForTesting
sealed class ShoppingListWrapperV2 {
    data class CreateShoppingList(
        val name: String,
        val activeList: Boolean
    ) : ShoppingListWrapperV2()

    data class UpdateShoppingList(
        val name: String,
        val versionKey: String
    ) : ShoppingListWrapperV2()
}
