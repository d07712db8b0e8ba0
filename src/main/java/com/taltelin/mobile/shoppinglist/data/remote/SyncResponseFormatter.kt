package com.taltelin.mobile.shoppinglist.data.remote

import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.shoppinglist.domain.FreeformShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListAllItems
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.domain.ShoppingListResponse
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSync

/**
 * Turns the V2 reply to an item change into the list's synced items.
 */
object SyncResponseFormatter {

    /** Every line item of the returned list becomes a synced item of the list with the given row id. */
    @JvmStatic
    fun formatResponseToShoppingListSync(
        response: ShoppingListResponse,
        shoppingListRowId: Long
    ): ShoppingListSync {
        val list = response.shoppingListCreateData.shoppingLists
        val items = (list.lineItems ?: emptyList()).map { toShoppingListItem(it, shoppingListRowId) }
        return ShoppingListSync(items, list.versionKey)
    }

    /** A synced item of the list with the given row id: a product when it has a UPC, else free text. */
    @JvmStatic
    fun toShoppingListItem(line: ShoppingListAllItems, shoppingListRowId: Long): ShoppingListItem {
        val upc = line.upc
        return if (!upc.isNullOrEmpty()) {
            val product = EnrichedProduct().also {
                it.upc = upc
                it.title = line.name
            }
            ProductShoppingListItem(
                product, shoppingListRowId, line.comments, line.quantity, line.checked,
                ShoppingListItemSyncAction.SYNCED, line.id
            )
        } else {
            FreeformShoppingListItem(
                line.comments, shoppingListRowId, line.name, line.checked, line.quantity,
                ShoppingListItemSyncAction.SYNCED, line.id
            )
        }
    }
}
