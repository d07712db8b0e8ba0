package com.taltelin.mobile.shoppinglist.data.remote

import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem

/**
 * Item changes made while the list's sync was under way, with their sync action.
 */
object InFlightChanges {

    private val inProgressQueue = mutableListOf<Pair<ShoppingListItem, Int>>()

    /** Keeps the item with its sync action value (ShoppingListItemSyncAction.value). */
    @Synchronized
    fun pushOntoInprogressQueue(item: ShoppingListItem, syncAction: Int) {
        inProgressQueue.add(Pair(item, syncAction))
    }
}
