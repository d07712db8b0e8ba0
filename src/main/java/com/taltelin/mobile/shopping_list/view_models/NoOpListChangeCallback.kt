/*
 * Implements the repository's list-change callback with an empty body, so list changes trigger
 * nothing.
 */
package com.taltelin.mobile.shopping_list.view_models

import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository

/**
 * No op call back.
 */
internal object NoOpListChangeCallback : ShoppingListRepository.ListChangeCallback {
    override fun onListChanged() {
    }
}
