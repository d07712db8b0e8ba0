package com.taltelin.mobile.shoppinglist.data.remote

import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.toggle.Toggle
import com.taltelin.mobile.toggle.Toggles
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.log.Log
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Brings the device's lists and the active list's items in line with the server. A failed call
 * leaves the device's copy as it is, to be sent on the next sync.
 */
class ShoppingListSyncInteractor @Inject constructor(
    private val webServiceAdapter: ShoppinglistWebServiceAdapter,
    private val shoppingListRepository: ShoppingListRepository,
    private val toggles: Toggles
) {

    /**
     * Takes the server's lists: names, version keys, new lists and lists deleted elsewhere.
     * Returns false when the server could not be reached.
     */
    suspend fun syncAllShoppingLists(): Boolean = withContext(Dispatchers.IO) {
        try {
            shoppingListRepository.mergeShoppingLists(webServiceAdapter.getShoppingLists())
            true
        } catch (e: ApplicationException) {
            Log.e(LOG_TAG, "Shopping lists not synced: " + e.message)
            false
        }
    }

    /**
     * Sends the list's changed items and stores the items the server returns. A list the server
     * does not have yet (no id) is left alone. Returns false when the items were not sent.
     */
    suspend fun syncActiveShoppingList(shoppingList: ShoppingList): Boolean = withContext(Dispatchers.IO) {
        val shoppingListId = shoppingList.shoppingListId ?: return@withContext true
        shoppingList.syncInProgress = true
        try {
            val changedItems = shoppingListRepository.getChangedItems(shoppingList)
            val sync = if (toggles[Toggle.ShoppingListALayer].isEnabled) {
                webServiceAdapter.syncShoppingListItemsV2(
                    shoppingList, shoppingList.rowId, shoppingListId, changedItems
                )
            } else {
                webServiceAdapter.syncShoppingListItems(shoppingList.rowId, shoppingListId, changedItems)
            }
            if (sync != null) {
                shoppingListRepository.replaceItems(shoppingList, sync.items)
                sync.versionKey?.let {
                    shoppingList.versionKey = it
                    shoppingListRepository.update(shoppingList)
                }
            }
            true
        } catch (e: ApplicationException) {
            Log.e(LOG_TAG, "Shopping list items not synced: " + e.message)
            false
        } finally {
            shoppingList.syncInProgress = false
        }
    }

    private companion object {
        const val LOG_TAG = "ShoppingListSyncInteractor"
    }
}
