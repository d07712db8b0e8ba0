package com.taltelin.mobile.shoppinglist.data

import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The list's items as the list page shows them, off the main thread.
 */
class ShoppingListItemsCacheInteractor @Inject constructor(
    private val shoppingListRepository: ShoppingListRepository
) {

    /** The list's items in the [sort] order, for the store of [modality]. */
    suspend fun fetchActiveListItems(
        shoppingList: ShoppingList,
        sort: ShoppingListSort,
        @Suppress("UNUSED_PARAMETER") modality: Modality
    ): List<ShoppingListItem> = withContext(Dispatchers.IO) {
        shoppingListRepository.getItemsForList(shoppingList).sortedWith(sort.comparator)
    }

    /** Stores the item at [quantity], unchecked. */
    suspend fun updateItemToListQuantityAndCheckedStatus(item: ShoppingListItem, quantity: Int) =
        withContext(Dispatchers.IO) {
            item.quantity = quantity
            item.isChecked = false
            shoppingListRepository.updateItem(item)
        }
}
