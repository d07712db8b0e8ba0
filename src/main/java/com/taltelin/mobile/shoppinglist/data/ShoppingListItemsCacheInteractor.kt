package com.taltelin.mobile.shoppinglist.data

import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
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
    private val shoppingListRepository: ShoppingListRepository,
    private val enrichedProductFetcher: EnrichedProductFetcher,
    private val taltelinContext: TaltelinContext
) {

    /**
     * The list's items in the [sort] order, for the store of [modality]: its products carry their
     * details there (prices, aisle, categories, ways of shopping), as the catalog gives them.
     */
    suspend fun fetchActiveListItems(
        shoppingList: ShoppingList,
        sort: ShoppingListSort,
        modality: Modality
    ): List<ShoppingListItem> = withContext(Dispatchers.IO) {
        val items = shoppingListRepository.getItemsForList(shoppingList)
        val products = enrichedProductFetcher.getProductsForUpcs(
            taltelinContext, modality.divisionNumber, modality.storeNumber, taltelinContext.banner.bannerKey,
            items.mapNotNull { (it as? ProductShoppingListItem)?.upc }, emptyList(), true
        ).associateBy { it.upc }
        items.forEach { item ->
            if (item is ProductShoppingListItem) products[item.upc]?.let { item.product = it }
        }
        items.sortedWith(sort.comparator)
    }

    /** Stores the item at [quantity], unchecked. */
    suspend fun updateItemToListQuantityAndCheckedStatus(item: ShoppingListItem, quantity: Int) =
        withContext(Dispatchers.IO) {
            item.quantity = quantity
            item.isChecked = false
            shoppingListRepository.updateItem(item)
        }
}
