/*
 * Keeps shopping lists and their items in the device database through the list and item DAOs, and
 * records on each item what still has to be sent to the server. Lists are looked up by reading all
 * of them and filtering in memory. Reading activeList can itself write, because it flags the first
 * stored list as active or stores a new unnamed placeholder when no list is active. Item writes
 * set the sync action (ADD, UPDATE or DELETE) and then call notifyObserver. That call sends a
 * fresh item list to the one callback registered by beginObserving, until stopObserving clears it.
 */
package com.taltelin.mobile.shoppinglist.data.repository

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.shoppinglist.action.CouponActionExecutor
import com.taltelin.mobile.shoppinglist.data.local.sql.dao.ShoppingListDAO
import com.taltelin.mobile.shoppinglist.data.local.sql.dao.ShoppingListItemDAO
import com.taltelin.mobile.shoppinglist.data.remote.SyncResponseFormatter.toShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.util.app.Optional
import javax.inject.Inject

/**
 * The shopping list store on the device's SQLite database, through its list and item DAOs.
 */
class ShoppingListRepositoryImpl @Inject constructor(
    @Suppress("UNUSED_PARAMETER") taltelinContext: TaltelinContext,
    private val shoppingListDAO: ShoppingListDAO,
    private val shoppingListItemDAO: ShoppingListItemDAO,
    @Suppress("UNUSED_PARAMETER") couponActionExecutor: CouponActionExecutor
) : ShoppingListRepository {

    /**
     * The watched list and the callback to feed, or null when nothing is observed; each
     * beginObserving replaces the pair, so only the latest caller is told of changes.
     */
    private var observed: Pair<ShoppingList, ShoppingListRepository.ItemsForListCallback>? = null

    /**
     * The first list flagged active wins. Failing that, the first stored list is flagged and
     * written. Failing that, a new list with an empty name and no server id is stored, which is
     * what mergeShoppingLists later treats as the placeholder.
     */
    override val activeList: ShoppingList
        get() {
            val lists = allShoppingLists
            lists.firstOrNull { it.isActiveList() }?.let { return it }
            lists.firstOrNull()?.let {
                it.setActiveList(true)
                shoppingListDAO.write(it)
                return it
            }
            // No list yet: an unnamed placeholder until the default list is made on the server.
            return ShoppingList().also {
                it.setActiveList(true)
                shoppingListDAO.write(it)
            }
        }

    override val allShoppingLists: List<ShoppingList>
        get() = shoppingListDAO.findAll()

    override fun setActiveList(shoppingListId: String) = shoppingListDAO.setActive(shoppingListId)

    override fun addActiveShoppingList(shoppingList: ShoppingList) {
        // The flag is cleared before this list is written with its own flag set, so an older
        // active list does not keep it.
        shoppingListDAO.clearActive()
        // The unnamed placeholder gives way to the first real list.
        shoppingListDAO.deletePlaceholder()
        shoppingList.setActiveList(true)
        // Takes the stored row id of a list with the same server id, so the list keeps its row and
        // its items' list_row_id.
        val existing = findByShoppingListId(shoppingList.shoppingListId)
        if (existing.isPresent) shoppingList.rowId = existing.get().rowId
        shoppingListDAO.write(shoppingList)
        // Line items from the server replace everything the list held; when lineItems is null the
        // stored items are left as they are.
        shoppingList.lineItems?.let { lines ->
            replaceItems(shoppingList, lines.map { toShoppingListItem(it, shoppingList.rowId) })
        }
    }

    override fun update(shoppingList: ShoppingList) {
        // A list the device does not hold is ignored, as is one without a server id, since
        // findByShoppingListId gives empty for null.
        val existing = findByShoppingListId(shoppingList.shoppingListId)
        if (!existing.isPresent) return
        shoppingList.rowId = existing.get().rowId
        if (shoppingList.isActiveList()) shoppingListDAO.clearActive()
        shoppingListDAO.write(shoppingList)
    }

    /**
     * Example: stored [placeholder, A, B], server [A', C]. The placeholder goes because the server
     * list is not empty, and B goes because its id is not among the server's. A takes A's name,
     * version key and default flag but keeps its row and active flag, and C is written as a new
     * inactive list with its line items. Lists removed from the snapshot can never match below,
     * since they have a null id or one the server lacks.
     */
    override fun mergeShoppingLists(serverLists: List<ShoppingList>) {
        val stored = allShoppingLists
        val serverIds = serverLists.map { it.shoppingListId }.toSet()
        stored.filter { (it.shoppingListId == null && it.name.isEmpty() && serverLists.isNotEmpty()) ||
                (it.shoppingListId != null && it.shoppingListId !in serverIds) }
            .forEach { removeList(it) }
        serverLists.forEach { server ->
            val local = stored.firstOrNull { it.shoppingListId != null && it.shoppingListId == server.shoppingListId }
            if (local != null) {
                local.name = server.name
                local.versionKey = server.versionKey
                local.defaultList = server.defaultList
                shoppingListDAO.write(local)
            } else {
                // A list new to the device starts inactive with row id 0, and its items come from
                // lineItems, or none.
                server.setActiveList(false)
                server.rowId = 0
                shoppingListDAO.write(server)
                replaceItems(server, (server.lineItems ?: emptyList()).map { toShoppingListItem(it, server.rowId) })
            }
        }
        // Reading the active list makes one active when none is.
        activeList
    }

    override fun updateName(shoppingListId: String?, name: String?) {
        // A null id or name is ignored rather than written.
        if (shoppingListId == null || name == null) return
        shoppingListDAO.updateName(shoppingListId, name)
    }

    override fun removeList(shoppingList: ShoppingList) {
        // Items are deleted before their list row.
        shoppingListItemDAO.deleteAllInList(shoppingList.rowId)
        shoppingListDAO.delete(shoppingList.rowId)
        // Another list (the default one first) takes over as the active list.
        if (shoppingList.isActiveList()) {
            // Descending on defaultList puts a default list first (true sorts after false), and
            // the stable sort keeps the stored order among the rest.
            allShoppingLists.sortedByDescending { it.defaultList }.firstOrNull()?.let {
                it.setActiveList(true)
                shoppingListDAO.write(it)
            }
        }
    }

    override fun findByShoppingListId(shoppingListId: String?): Optional<ShoppingList> {
        // A null id matches nothing, so the placeholder, which has no server id, is never found
        // here.
        if (shoppingListId == null) return Optional.empty()
        return optional(allShoppingLists.firstOrNull { it.shoppingListId == shoppingListId })
    }

    override fun findById(rowId: Long): Optional<ShoppingList> =
        optional(allShoppingLists.firstOrNull { it.rowId == rowId })

    /**
     * Rows marked DELETE stay stored but are hidden from this and from every read built on it
     * (checked items, lookups, count, position).
     */
    override fun getItemsForList(shoppingList: ShoppingList): List<ShoppingListItem> =
        shoppingListItemDAO.find("list_row_id = ? AND sync_action != ?",
            arrayOf(shoppingList.rowId.toString(), ShoppingListItemSyncAction.DELETE.value.toString()))

    override fun fetchAllItemsInActiveList(): List<ShoppingListItem> = getItemsForList(activeList)

    override fun getActiveListItemCount(): Int = fetchAllItemsInActiveList().size

    /**
     * The name must match exactly, and the first match in the DAO's order wins.
     */
    override fun findItemInListBy(shoppingList: ShoppingList, name: String?, categoryId: Long): Optional<ShoppingListItem> =
        optional(getItemsForList(shoppingList).firstOrNull { it.name == name && it.categoryId == categoryId })

    override fun findItemInActiveListBy(name: String?, categoryId: Long): Optional<ShoppingListItem> =
        findItemInListBy(activeList, name, categoryId)

    override fun findItemInListByReferenceId(
        shoppingList: ShoppingList,
        itemReferenceId: String?,
        categoryId: Long
    ): Optional<ShoppingListItem> {
        // Free-text items have a null reference id, so they are never found this way.
        if (itemReferenceId == null) return Optional.empty()
        return optional(getItemsForList(shoppingList).firstOrNull {
            it.itemReferenceId == itemReferenceId && it.categoryId == categoryId
        })
    }

    override fun getCheckedItems(shoppingList: ShoppingList): List<ShoppingListItem> =
        getItemsForList(shoppingList).filter { it.isChecked }

    /**
     * The index is taken in getItemsForList's result, matched by row id, so an item marked for
     * deletion gives -1.
     */
    override fun getItemPositionInList(
        item: ShoppingListItem,
        shoppingList: ShoppingList,
        divisionNumber: String?,
        storeNumber: String?
    ): Int = getItemsForList(shoppingList).indexOfFirst { it.rowId == item.rowId }

    /**
     * Every row not SYNCED, so adds, updates and deletions together, which is the input
     * ShoppingListJsonEncoder splits or flattens.
     */
    override fun getChangedItems(shoppingList: ShoppingList): List<ShoppingListItem> =
        shoppingListItemDAO.find("list_row_id = ? AND sync_action != ?",
            arrayOf(shoppingList.rowId.toString(), ShoppingListItemSyncAction.SYNCED.value.toString()))

    override fun replaceItems(shoppingList: ShoppingList, items: List<ShoppingListItem>) {
        // Deletion and rewrite run inside the item DAO's transaction. Each item gets this list's
        // row id and row id 0 and keeps its own sync action.
        shoppingListItemDAO.inTransaction {
            shoppingListItemDAO.deleteAllInList(shoppingList.rowId)
            items.forEach {
                it.listId = shoppingList.rowId
                it.rowId = 0
                shoppingListItemDAO.write(it)
            }
        }
        notifyObserver(shoppingList)
    }

    override fun addItemToList(shoppingList: ShoppingList, item: ShoppingListItem) {
        item.listId = shoppingList.rowId
        // Even an item that already has a server id is marked ADD here.
        item.syncAction = ShoppingListItemSyncAction.ADD
        item.rowId = 0
        shoppingListItemDAO.write(item)
        notifyObserver(shoppingList)
    }

    override fun addItemToListAndReturnItem(
        shoppingList: ShoppingList,
        item: ShoppingListItem,
        warehouseId: String?,
        divisionId: String?
    ): Optional<ShoppingListItem> {
        addItemToList(shoppingList, item)
        return Optional.of(item)
    }

    override fun updateItem(item: ShoppingListItem) {
        // With no server id the item stays ADD, and an unsent add stays ADD. Otherwise it becomes
        // UPDATE, so editing an item marked DELETE brings it back as an update.
        item.syncAction = when {
            item.id == null -> ShoppingListItemSyncAction.ADD
            item.syncAction == ShoppingListItemSyncAction.ADD -> ShoppingListItemSyncAction.ADD
            else -> ShoppingListItemSyncAction.UPDATE
        }
        shoppingListItemDAO.write(item)
        // Null lets any observed list refresh, whichever list holds the item.
        notifyObserver(null)
    }

    override fun deleteItem(item: ShoppingListItem, shoppingList: ShoppingList) {
        // An item the server never had is removed at once. One it has is kept as DELETE, so
        // getChangedItems still sends it while getItemsForList hides it.
        if (item.id == null) {
            shoppingListItemDAO.delete(item.rowId)
        } else {
            item.syncAction = ShoppingListItemSyncAction.DELETE
            shoppingListItemDAO.write(item)
        }
        notifyObserver(shoppingList)
    }

    override fun checkAllItems(shoppingList: ShoppingList) = setAllChecked(shoppingList, true)

    override fun uncheckAllItems(shoppingList: ShoppingList) = setAllChecked(shoppingList, false)

    override fun deleteAllCheckedItems(shoppingList: ShoppingList, itemCount: Int) {
        // Each deleteItem notifies, so the observer is called once per checked item.
        getCheckedItems(shoppingList).forEach { deleteItem(it, shoppingList) }
    }

    override fun deleteAllItems(shoppingList: ShoppingList) {
        getItemsForList(shoppingList).forEach { deleteItem(it, shoppingList) }
    }

    override fun deleteAllItemsInActiveList() = deleteAllItems(activeList)

    override fun beginObserving(
        shoppingList: ShoppingList,
        callback: ShoppingListRepository.ItemsForListCallback,
        onStarted: () -> Unit
    ) {
        // Only records the pair and runs onStarted. The current items are not delivered, so the
        // first callback comes with the next change.
        observed = Pair(shoppingList, callback)
        onStarted()
    }

    override fun stopObserving() {
        observed = null
    }

    private fun setAllChecked(shoppingList: ShoppingList, checked: Boolean) {
        // Only items not already in the target state change. For example, with three items, one of
        // them checked, checkAllItems makes two updateItem calls, each of which notifies, and then
        // one more notification follows.
        getItemsForList(shoppingList).filter { it.isChecked != checked }.forEach {
            it.isChecked = checked
            updateItem(it)
        }
        notifyObserver(shoppingList)
    }

    private fun notifyObserver(changed: ShoppingList?) {
        val (list, callback) = observed ?: return
        // A change to some other list, compared by row id, is not reported.
        if (changed != null && changed.rowId != list.rowId) return
        try {
            callback.onListItemsRetrieved(getItemsForList(list))
        } catch (e: RuntimeException) {
            callback.onListItemsFailure(e)
        }
    }

    /**
     * Turns a nullable value into the app's Optional, giving Optional.of only a non-null value.
     */
    private fun <T> optional(value: T?): Optional<T> = if (value != null) Optional.of(value) else Optional.empty()
}
