package com.taltelin.mobile.shoppinglist.domain

import android.content.ContentValues
import android.os.Parcel
import android.os.Parcelable
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.shoppinglist.R
import com.taltelin.mobile.util.ValidationResponse
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem
import java.util.Date

/**
 * An item on a shopping list: free text, a product, or a weekly-ad item.
 *
 * @param listId The local row id of the list holding the item.
 * @param syncAction What still has to be sent to the server for this item.
 * @param id The server id of the item, null until the server has it.
 */
abstract class ShoppingListItem(
    var listId: Long,
    var quantity: Int,
    var comment: String?,
    checked: Boolean,
    var syncAction: ShoppingListItemSyncAction,
    var id: String?
) : Parcelable {
    var isChecked: Boolean = checked

    /** The local row id of the item, 0 until it is stored. */
    var rowId: Long = 0

    /** The category the item is filed under; with the name or reference id it finds the item. */
    var categoryId: Long = 0

    /** Where the item was asked to go in the list. */
    var position: Int = 0

    abstract val itemType: ShoppingListItemType

    /** The name shown on the list. */
    abstract val name: String

    /** The product or weekly-ad item the entry stands for; null for free text. */
    open val itemReferenceId: String? get() = null

    open val upc: String? get() = null

    open val aisleDescription: String get() = OTHER

    open val categoryName: String get() = OTHER

    /** The customer's notes on the item. */
    var specialInstructions: String?
        get() = comment
        set(value) {
            comment = value
        }

    fun toggleCheckedStatus() {
        isChecked = !isChecked
    }

    fun increaseQuantity() = increaseQuantity(1)

    fun increaseQuantity(amount: Int) {
        quantity += amount
    }

    /** A name to show and a quantity of at least one; errors are string resource ids. */
    fun isValid(): ValidationResponse = ValidationResponse().also {
        if (name.isBlank()) it.addErrorInfo(R.string.shopping_list_item_name_required)
        if (quantity < 1) it.addErrorInfo(R.string.shopping_list_item_quantity_required)
    }

    /** The item as the device's list store keeps it. */
    fun toContentValues(): ContentValues = ContentValues().apply {
        put("list_row_id", listId)
        put("item_id", id)
        put("type", itemType.name)
        put("name", name)
        put("quantity", quantity)
        put("checked", isChecked)
        put("comment", comment)
        put("sync_action", syncAction.value)
        put("category_id", categoryId)
        when (val item = this@ShoppingListItem) {
            is ProductShoppingListItem -> {
                put("upc", item.upc)
                put("reference_id", item.upc)
            }
            is WeeklyAdShoppingListItem -> {
                put("reference_id", "${item.item.circularId}:${item.item.id}")
                put("start_date", item.item.startDate.time)
                put("end_date", item.item.endDate.time)
                put("circular_id", item.item.circularId)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(rowId)
        dest.writeInt(position)
        dest.writeParcelable(toContentValues(), flags)
    }

    companion object {
        const val OTHER = "Other"

        /** Builds the item from the values [toContentValues] gives (or a stored row's). */
        @JvmStatic
        fun fromContentValues(values: ContentValues): ShoppingListItem {
            val listRowId = values.getAsLong("list_row_id") ?: 0L
            val quantity = values.getAsInteger("quantity") ?: 1
            val checked = values.getAsBoolean("checked") ?: false
            val syncAction = ShoppingListItemSyncAction.fromValue(values.getAsInteger("sync_action") ?: 0)
            val comment = values.getAsString("comment")
            val id = values.getAsString("item_id")
            val name = values.getAsString("name") ?: ""
            val item = when (ShoppingListItemType.valueOf(values.getAsString("type"))) {
                ShoppingListItemType.PRODUCT -> ProductShoppingListItem(
                    EnrichedProduct().also {
                        it.upc = values.getAsString("upc")
                        it.title = name
                    },
                    listRowId, comment, quantity, checked, syncAction, id
                )
                ShoppingListItemType.WEEKLY_AD -> WeeklyAdShoppingListItem(
                    WeeklyAdItem(
                        id = values.getAsString("reference_id")?.substringAfter(':')?.toLongOrNull() ?: 0L,
                        categoryReference = values.getAsLong("category_id") ?: 0L, amount = "",
                        discountReference = "", endDate = Date(values.getAsLong("end_date") ?: 0L),
                        startDate = Date(values.getAsLong("start_date") ?: 0L),
                        imageURL = null, smallImageURL = null, title = name, productId = null,
                        upcList = emptyList(), price = null, isWeeklyDigitalOnly = true,
                        weeklyAdId = "", weeklyAdItemId = "", circularId = values.getAsLong("circular_id") ?: 0L
                    ),
                    0, listRowId, quantity, comment, checked, syncAction, id
                )
                ShoppingListItemType.FREEFORM -> FreeformShoppingListItem(
                    comment, listRowId, name, checked, quantity, syncAction, id
                )
            }
            item.categoryId = values.getAsLong("category_id") ?: 0L
            values.getAsLong("row_id")?.let { item.rowId = it }
            return item
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ShoppingListItem> = object : Parcelable.Creator<ShoppingListItem> {
            override fun createFromParcel(source: Parcel): ShoppingListItem {
                val rowId = source.readLong()
                val position = source.readInt()
                val values = source.readParcelable<ContentValues>(ContentValues::class.java.classLoader)!!
                return fromContentValues(values).also {
                    it.rowId = rowId
                    it.position = position
                }
            }

            override fun newArray(size: Int): Array<ShoppingListItem?> = arrayOfNulls(size)
        }
    }
}
