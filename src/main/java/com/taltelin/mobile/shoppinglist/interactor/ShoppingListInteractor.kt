package com.taltelin.mobile.shoppinglist.interactor

import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListWebServiceInteractor
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListWebServiceResult
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Whether the customer still needs a first shopping list, and making it.
 */
class ShoppingListInteractor @Inject constructor(
    private val shoppingListRepository: ShoppingListRepository,
    private val shoppingListWebServiceInteractor: ShoppingListWebServiceInteractor
) {

    /** An item action held back while the customer names a first list. */
    data class ItemActionData(
        val quantity: Int,
        val position: Int,
        val itemAction: ItemAction
    )

    /** True while the customer has no list on the server (only the device's unnamed one, or none). */
    fun shouldCreateNewList(): Boolean =
        shoppingListRepository.allShoppingLists.none { it.shoppingListId != null }

    /** Adding to the list has to wait for a first list to be made. */
    fun shouldListBeCreated(itemAction: ItemAction): Boolean =
        itemAction == ItemAction.LIST_INCREMENT && shouldCreateNewList()

    /**
     * Makes the list on the server and stores it as the active one; [onCreated] runs once it is
     * stored. A refused or failed call leaves things as they are and hands the service's message
     * to [onRefused].
     */
    suspend fun createDefaultShoppingList(listName: String, onRefused: (String) -> Unit, onCreated: () -> Unit) {
        val result = shoppingListWebServiceInteractor.createNewShoppingList(listName)
        if (result is ShoppingListWebServiceResult.Success) {
            val list = result.data as ShoppingList
            withContext(Dispatchers.IO) { shoppingListRepository.addActiveShoppingList(list) }
            onCreated()
        } else if (result is ShoppingListWebServiceResult.Error) {
            onRefused(result.errorMessage)
        }
    }

    /** Empties the active list. */
    fun deleteAllShoppingListItem() {
        shoppingListRepository.deleteAllItemsInActiveList()
    }
}
