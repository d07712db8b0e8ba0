package com.taltelin.mobile.shoppinglist.data.remote

import com.taltelin.mobile.util.app.ApplicationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates, renames and deletes lists on the server, off the main thread.
 */
class ShoppingListWebServiceInteractor @Inject constructor(
    private val webServiceAdapter: ShoppinglistWebServiceAdapter
) {

    /** Success carries the new ShoppingList. */
    suspend fun createNewShoppingList(name: String): ShoppingListWebServiceResult =
        call { webServiceAdapter.createShoppingList(name) }

    /** V1 rename; success carries the id and new name (ShoppingListNameIdData). */
    suspend fun renameShoppingList(shoppingListId: String, name: String): ShoppingListWebServiceResult =
        call {
            webServiceAdapter.updateShoppingList(shoppingListId, name)
            ShoppingListNameIdData(name, shoppingListId)
        }

    /** V2 rename against the list's version key; success carries the renamed ShoppingList. */
    suspend fun renameShoppingList(
        shoppingListId: String,
        name: String,
        versionKey: String
    ): ShoppingListWebServiceResult =
        call { webServiceAdapter.updateShoppingListV2(shoppingListId, name, versionKey) }

    suspend fun deleteShoppingList(shoppingListId: String): ShoppingListWebServiceResult =
        call { webServiceAdapter.deleteShoppingList(shoppingListId) }

    private suspend fun call(block: () -> Any?): ShoppingListWebServiceResult =
        withContext(Dispatchers.IO) {
            try {
                ShoppingListWebServiceResult.Success(block())
            } catch (e: ApplicationException) {
                ShoppingListWebServiceResult.Error(e.messageToDisplay ?: e.message ?: "")
            }
        }
}
