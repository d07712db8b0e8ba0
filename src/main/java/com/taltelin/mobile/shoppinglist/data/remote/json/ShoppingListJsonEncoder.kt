package com.taltelin.mobile.shoppinglist.data.remote.json

import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.domain.ShoppingListAllItems
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemModificationV2
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemRequest
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem

/**
 * Builds the request bodies that send changed items to the shopping list API.
 */
object ShoppingListJsonEncoder {

    /**
     * V1: the changed items split by their pending action into adds, updates and deletes; synced
     * items are left out.
     */
    @JvmStatic
    fun formatJsonData(changedItems: List<ShoppingListItem>): ShoppingListItemsModification {
        fun requestsFor(action: ShoppingListItemSyncAction) =
            changedItems.filter { it.syncAction == action }.map { toRequest(it) }
        return ShoppingListItemsModification(
            requestsFor(ShoppingListItemSyncAction.ADD),
            requestsFor(ShoppingListItemSyncAction.UPDATE),
            requestsFor(ShoppingListItemSyncAction.DELETE)
        )
    }

    /**
     * V2: each changed item as it should be now. The server adds items without an id, updates
     * those with one, and removes an item sent with quantity 0, as items pending deletion are.
     */
    @JvmStatic
    fun formatJsonDataV2(
        changedItems: List<ShoppingListItem>,
        shoppingList: ShoppingList
    ): ShoppingListItemModificationV2 =
        ShoppingListItemModificationV2(
            shoppingList.isActiveList(),
            changedItems.map { toLineItem(it) },
            shoppingList.name,
            shoppingList.versionKey
        )

    private fun toRequest(item: ShoppingListItem): ShoppingListItemRequest =
        ShoppingListItemRequest(
            id = item.rowId.toInt(),
            upc = (item as? ProductShoppingListItem)?.upc,
            listItemId = item.id,
            name = item.name,
            quantity = item.quantity,
            isChecked = item.isChecked,
            specialInstructions = item.comment,
            source = if (item is WeeklyAdShoppingListItem) "circular" else null,
            weeklyAdInfo = null,
            sourceId = (item as? WeeklyAdShoppingListItem)?.item?.id?.toString(),
            circularId = (item as? WeeklyAdShoppingListItem)?.item?.circularId?.toString()
        )

    private fun toLineItem(item: ShoppingListItem): ShoppingListAllItems =
        ShoppingListAllItems(
            id = item.id,
            name = item.name,
            quantity = if (item.syncAction == ShoppingListItemSyncAction.DELETE) 0 else item.quantity,
            checked = item.isChecked,
            upc = (item as? ProductShoppingListItem)?.upc,
            comments = item.comment,
            source = if (item is WeeklyAdShoppingListItem) "circular" else null
        )
}
