package com.taltelin.mobile.shoppinglist.domain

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
) {
    var isChecked: Boolean = checked

    /** The local row id of the item, 0 until it is stored. */
    var rowId: Long = 0

    abstract val itemType: ShoppingListItemType

    /** The name shown on the list. */
    abstract val name: String

    /** The product or weekly-ad item the entry stands for; null for free text. */
    open val itemReferenceId: String? get() = null

    open val aisleDescription: String get() = OTHER

    open val categoryName: String get() = OTHER

    fun toggleCheckedStatus() {
        isChecked = !isChecked
    }

    companion object {
        const val OTHER = "Other"
    }
}
