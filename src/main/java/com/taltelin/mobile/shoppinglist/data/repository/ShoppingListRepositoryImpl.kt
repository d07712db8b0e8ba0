package com.taltelin.mobile.shoppinglist.data.repository

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.shoppinglist.data.local.sql.ShoppingListItemSQLSchema.ITEM_TABLE
import com.taltelin.mobile.shoppinglist.data.local.sql.ShoppingListItemSQLSchema.LIST_TABLE
import com.taltelin.mobile.shoppinglist.data.local.sql.ShoppingListItemSQLSchema.buildWeeklyAdReferenceId
import com.taltelin.mobile.shoppinglist.data.local.sql.ShoppingListSQLiteHelper
import com.taltelin.mobile.shoppinglist.data.remote.SyncResponseFormatter.toShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.FreeformShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem
import com.taltelin.mobile.util.app.Optional
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem
import java.util.Date
import javax.inject.Inject

/**
 * The shopping list store on the device's SQLite database.
 */
class ShoppingListRepositoryImpl @Inject constructor(context: Context) : ShoppingListRepository {

    private val helper = ShoppingListSQLiteHelper(context.applicationContext)
    private var observed: Pair<ShoppingList, ShoppingListRepository.ItemsForListCallback>? = null

    override val activeList: ShoppingList
        get() {
            val lists = allShoppingLists
            lists.firstOrNull { it.isActiveList() }?.let { return it }
            lists.firstOrNull()?.let {
                it.setActiveList(true)
                writeList(it)
                return it
            }
            // No list yet: an unnamed placeholder until the default list is made on the server.
            return ShoppingList().also {
                it.setActiveList(true)
                writeList(it)
            }
        }

    override val allShoppingLists: List<ShoppingList>
        get() = helper.readableDatabase.query(LIST_TABLE, null, null, null, null, null, "row_id")
            .use { cursor -> generateSequence { if (cursor.moveToNext()) readList(cursor) else null }.toList() }

    override fun setActiveList(shoppingListId: String) {
        val db = helper.writableDatabase
        db.execSQL("UPDATE $LIST_TABLE SET active = (list_id = ?)", arrayOf(shoppingListId))
    }

    override fun addActiveShoppingList(shoppingList: ShoppingList) {
        val db = helper.writableDatabase
        db.execSQL("UPDATE $LIST_TABLE SET active = 0")
        // The unnamed placeholder gives way to the first real list.
        db.delete(LIST_TABLE, "list_id IS NULL AND name = ''", null)
        shoppingList.setActiveList(true)
        val existing = findByShoppingListId(shoppingList.shoppingListId)
        if (existing.isPresent) shoppingList.rowId = existing.get().rowId
        writeList(shoppingList)
        shoppingList.lineItems?.let { lines ->
            replaceItems(shoppingList, lines.map { toShoppingListItem(it, shoppingList.rowId) })
        }
    }

    override fun update(shoppingList: ShoppingList) {
        val existing = findByShoppingListId(shoppingList.shoppingListId)
        if (!existing.isPresent) return
        shoppingList.rowId = existing.get().rowId
        if (shoppingList.isActiveList()) helper.writableDatabase.execSQL("UPDATE $LIST_TABLE SET active = 0")
        writeList(shoppingList)
    }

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
                writeList(local)
            } else {
                server.setActiveList(false)
                server.rowId = 0
                writeList(server)
                replaceItems(server, (server.lineItems ?: emptyList()).map { toShoppingListItem(it, server.rowId) })
            }
        }
        // Reading the active list makes one active when none is.
        activeList
    }

    override fun updateName(shoppingListId: String?, name: String?) {
        if (shoppingListId == null || name == null) return
        helper.writableDatabase.execSQL("UPDATE $LIST_TABLE SET name = ? WHERE list_id = ?",
            arrayOf(name, shoppingListId))
    }

    override fun removeList(shoppingList: ShoppingList) {
        val db = helper.writableDatabase
        db.delete(ITEM_TABLE, "list_row_id = ?", arrayOf(shoppingList.rowId.toString()))
        db.delete(LIST_TABLE, "row_id = ?", arrayOf(shoppingList.rowId.toString()))
        // Another list (the default one first) takes over as the active list.
        if (shoppingList.isActiveList()) {
            allShoppingLists.sortedByDescending { it.defaultList }.firstOrNull()?.let {
                it.setActiveList(true)
                writeList(it)
            }
        }
    }

    override fun findByShoppingListId(shoppingListId: String?): Optional<ShoppingList> {
        if (shoppingListId == null) return Optional.empty()
        return allShoppingLists.firstOrNull { it.shoppingListId == shoppingListId }
            ?.let { Optional.of(it) } ?: Optional.empty()
    }

    override fun getItemsForList(shoppingList: ShoppingList): List<ShoppingListItem> =
        readItems("list_row_id = ? AND sync_action != ?",
            arrayOf(shoppingList.rowId.toString(), ShoppingListItemSyncAction.DELETE.value.toString()))

    override fun fetchAllItemsInActiveList(): List<ShoppingListItem> = getItemsForList(activeList)

    override fun getChangedItems(shoppingList: ShoppingList): List<ShoppingListItem> =
        readItems("list_row_id = ? AND sync_action != ?",
            arrayOf(shoppingList.rowId.toString(), ShoppingListItemSyncAction.SYNCED.value.toString()))

    override fun replaceItems(shoppingList: ShoppingList, items: List<ShoppingListItem>) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            db.delete(ITEM_TABLE, "list_row_id = ?", arrayOf(shoppingList.rowId.toString()))
            items.forEach {
                it.listId = shoppingList.rowId
                it.rowId = 0
                writeItem(it)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        notifyObserver(shoppingList)
    }

    override fun addItemToList(shoppingList: ShoppingList, item: ShoppingListItem) {
        item.listId = shoppingList.rowId
        item.syncAction = ShoppingListItemSyncAction.ADD
        item.rowId = 0
        writeItem(item)
        notifyObserver(shoppingList)
    }

    override fun updateItem(item: ShoppingListItem) {
        item.syncAction = when {
            item.id == null -> ShoppingListItemSyncAction.ADD
            item.syncAction == ShoppingListItemSyncAction.ADD -> ShoppingListItemSyncAction.ADD
            else -> ShoppingListItemSyncAction.UPDATE
        }
        writeItem(item)
        notifyObserver(null)
    }

    override fun deleteItem(item: ShoppingListItem, shoppingList: ShoppingList) {
        val db = helper.writableDatabase
        if (item.id == null) {
            db.delete(ITEM_TABLE, "row_id = ?", arrayOf(item.rowId.toString()))
        } else {
            item.syncAction = ShoppingListItemSyncAction.DELETE
            writeItem(item)
        }
        notifyObserver(shoppingList)
    }

    override fun checkAllItems(shoppingList: ShoppingList) = setAllChecked(shoppingList, true)

    override fun uncheckAllItems(shoppingList: ShoppingList) = setAllChecked(shoppingList, false)

    override fun deleteAllCheckedItems(shoppingList: ShoppingList, itemCount: Int) {
        getItemsForList(shoppingList).filter { it.isChecked }.forEach { deleteItem(it, shoppingList) }
    }

    override fun deleteAllItems(shoppingList: ShoppingList) {
        getItemsForList(shoppingList).forEach { deleteItem(it, shoppingList) }
    }

    override fun beginObserving(
        shoppingList: ShoppingList,
        callback: ShoppingListRepository.ItemsForListCallback,
        onStarted: () -> Unit
    ) {
        observed = Pair(shoppingList, callback)
        onStarted()
    }

    override fun stopObserving() {
        observed = null
    }

    private fun setAllChecked(shoppingList: ShoppingList, checked: Boolean) {
        getItemsForList(shoppingList).filter { it.isChecked != checked }.forEach {
            it.isChecked = checked
            updateItem(it)
        }
        notifyObserver(shoppingList)
    }

    private fun notifyObserver(changed: ShoppingList?) {
        val (list, callback) = observed ?: return
        if (changed != null && changed.rowId != list.rowId) return
        try {
            callback.onListItemsRetrieved(getItemsForList(list))
        } catch (e: RuntimeException) {
            callback.onListItemsFailure(e)
        }
    }

    private fun writeList(list: ShoppingList) {
        val values = ContentValues().apply {
            put("list_id", list.shoppingListId)
            put("name", list.name)
            put("version_key", list.versionKey)
            put("default_list", list.defaultList)
            put("active", list.isActiveList())
        }
        val db = helper.writableDatabase
        if (list.rowId == 0L) {
            list.rowId = db.insert(LIST_TABLE, null, values)
        } else {
            db.update(LIST_TABLE, values, "row_id = ?", arrayOf(list.rowId.toString()))
        }
    }

    private fun readList(cursor: Cursor): ShoppingList =
        ShoppingList(
            name = cursor.getString(cursor.getColumnIndexOrThrow("name")),
            shoppingListId = cursor.getString(cursor.getColumnIndexOrThrow("list_id")),
            versionKey = cursor.getString(cursor.getColumnIndexOrThrow("version_key")),
            defaultList = cursor.getInt(cursor.getColumnIndexOrThrow("default_list")) == 1
        ).also {
            it.rowId = cursor.getLong(cursor.getColumnIndexOrThrow("row_id"))
            it.setActiveList(cursor.getInt(cursor.getColumnIndexOrThrow("active")) == 1)
            it.itemCount = countItems(it.rowId)
        }

    private fun countItems(listRowId: Long): Int =
        helper.readableDatabase.rawQuery(
            "SELECT COUNT(*) FROM $ITEM_TABLE WHERE list_row_id = ? AND sync_action != ?",
            arrayOf(listRowId.toString(), ShoppingListItemSyncAction.DELETE.value.toString())
        ).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    private fun writeItem(item: ShoppingListItem) {
        val values = ContentValues().apply {
            put("list_row_id", item.listId)
            put("item_id", item.id)
            put("type", item.itemType.name)
            put("name", item.name)
            put("quantity", item.quantity)
            put("checked", item.isChecked)
            put("comment", item.comment)
            put("sync_action", item.syncAction.value)
            when (item) {
                is ProductShoppingListItem -> {
                    put("upc", item.upc)
                    put("reference_id", item.upc)
                }
                is WeeklyAdShoppingListItem -> {
                    put("reference_id", buildWeeklyAdReferenceId(item.item))
                    put("start_date", item.item.startDate.time)
                    put("end_date", item.item.endDate.time)
                    put("circular_id", item.item.circularId)
                }
            }
        }
        val db = helper.writableDatabase
        if (item.rowId == 0L) {
            item.rowId = db.insert(ITEM_TABLE, null, values)
        } else {
            db.update(ITEM_TABLE, values, "row_id = ?", arrayOf(item.rowId.toString()))
        }
    }

    private fun readItems(selection: String, args: Array<String>): List<ShoppingListItem> =
        helper.readableDatabase.query(ITEM_TABLE, null, selection, args, null, null, "row_id")
            .use { cursor -> generateSequence { if (cursor.moveToNext()) readItem(cursor) else null }.toList() }

    private fun readItem(cursor: Cursor): ShoppingListItem {
        fun string(column: String): String? = cursor.getString(cursor.getColumnIndexOrThrow(column))
        fun long(column: String): Long = cursor.getLong(cursor.getColumnIndexOrThrow(column))
        val listRowId = long("list_row_id")
        val quantity = long("quantity").toInt()
        val checked = long("checked") == 1L
        val syncAction = ShoppingListItemSyncAction.fromValue(long("sync_action").toInt())
        val item: ShoppingListItem = when (ShoppingListItemType.valueOf(string("type")!!)) {
            ShoppingListItemType.PRODUCT -> ProductShoppingListItem(
                EnrichedProduct().also {
                    it.upc = string("upc")
                    it.title = string("name")
                },
                listRowId, string("comment"), quantity, checked, syncAction, string("item_id")
            )
            ShoppingListItemType.WEEKLY_AD -> WeeklyAdShoppingListItem(
                WeeklyAdItem(
                    id = string("reference_id")?.substringAfter(':')?.toLongOrNull() ?: 0L,
                    categoryReference = 0L, amount = "", discountReference = "",
                    endDate = Date(long("end_date")), startDate = Date(long("start_date")),
                    imageURL = null, smallImageURL = null, title = string("name"), productId = null,
                    upcList = emptyList(), price = null, isWeeklyDigitalOnly = true,
                    weeklyAdId = "", weeklyAdItemId = "", circularId = long("circular_id")
                ),
                listRowId, quantity, string("comment"), checked, syncAction, string("item_id")
            )
            ShoppingListItemType.FREEFORM -> FreeformShoppingListItem(
                string("comment"), listRowId, string("name") ?: "", checked, quantity, syncAction,
                string("item_id")
            )
        }
        item.rowId = long("row_id")
        return item
    }
}
