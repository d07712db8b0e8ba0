package com.taltelin.mobile.shoppinglist.data.repository

import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.util.app.Optional

/**
 * The customer's shopping lists and their items as stored on the device. One list is the active
 * one; items changed here keep the action still to be sent to the server.
 */
interface ShoppingListRepository {

    /** Receives the active list's items after a change while observing. */
    interface ItemsForListCallback {
        fun onListItemsRetrieved(items: List<ShoppingListItem>)
        fun onListItemsFailure(e: Exception)
    }

    /** Told when a list changes. */
    interface ListChangeCallback {
        fun onListChanged()
    }

    /** The active list; an unnamed local placeholder list is made when there is none. */
    val activeList: ShoppingList

    /** Every list, in the order they were stored. */
    val allShoppingLists: List<ShoppingList>

    fun setActiveList(shoppingListId: String)

    /** Stores the list and makes it the active one. */
    fun addActiveShoppingList(shoppingList: ShoppingList)

    /** Replaces the stored list with the same server id (name, version key, active flag). */
    fun update(shoppingList: ShoppingList)

    /**
     * Takes the server's lists: stored ones get the server's name, version key and default flag,
     * new ones are added with their items, lists the server no longer has are removed, and the
     * unnamed placeholder goes once the server has a list. The active list stays active.
     */
    fun mergeShoppingLists(serverLists: List<ShoppingList>)

    fun updateName(shoppingListId: String?, name: String?)

    fun removeList(shoppingList: ShoppingList)

    fun findByShoppingListId(shoppingListId: String?): Optional<ShoppingList>

    /** The list's items, leaving out those waiting to be deleted on the server. */
    fun getItemsForList(shoppingList: ShoppingList): List<ShoppingListItem>

    fun fetchAllItemsInActiveList(): List<ShoppingListItem>

    /** How many items the active list holds, leaving out those waiting to be deleted. */
    fun getActiveListItemCount(): Int

    /** The list stored under this local row id. */
    fun findById(rowId: Long): Optional<ShoppingList>

    /** The list's item with this name in this category, if any. */
    fun findItemInListBy(shoppingList: ShoppingList, name: String?, categoryId: Long): Optional<ShoppingListItem>

    fun findItemInActiveListBy(name: String?, categoryId: Long): Optional<ShoppingListItem>

    /** The list's item standing for this product or weekly-ad item in this category, if any. */
    fun findItemInListByReferenceId(
        shoppingList: ShoppingList,
        itemReferenceId: String?,
        categoryId: Long
    ): Optional<ShoppingListItem>

    fun getCheckedItems(shoppingList: ShoppingList): List<ShoppingListItem>

    /** Where the item stands among the list's items (-1 when it is not on it). */
    fun getItemPositionInList(item: ShoppingListItem, shoppingList: ShoppingList, divisionNumber: String?, storeNumber: String?): Int

    /** Items with a change not yet sent to the server, deletions included. */
    fun getChangedItems(shoppingList: ShoppingList): List<ShoppingListItem>

    /** Replaces the list's items by the server's after a sync. */
    fun replaceItems(shoppingList: ShoppingList, items: List<ShoppingListItem>)

    fun addItemToList(shoppingList: ShoppingList, item: ShoppingListItem)

    /** Adds the item for the store shopped at and gives back the stored item. */
    fun addItemToListAndReturnItem(
        shoppingList: ShoppingList,
        item: ShoppingListItem,
        warehouseId: String?,
        divisionId: String?
    ): Optional<ShoppingListItem>

    /** Stores the item's changes; an item the server has is marked to be sent as an update. */
    fun updateItem(item: ShoppingListItem)

    /** Removes the item; one the server has stays until its deletion is sent. */
    fun deleteItem(item: ShoppingListItem, shoppingList: ShoppingList)

    fun checkAllItems(shoppingList: ShoppingList)

    fun uncheckAllItems(shoppingList: ShoppingList)

    fun deleteAllCheckedItems(shoppingList: ShoppingList, itemCount: Int)

    fun deleteAllItems(shoppingList: ShoppingList)

    fun deleteAllItemsInActiveList()

    /** Calls back with the list's items after each item change until stopObserving. */
    fun beginObserving(shoppingList: ShoppingList, callback: ItemsForListCallback, onStarted: () -> Unit)

    fun stopObserving()
}
