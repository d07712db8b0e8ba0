/*
 * A list item made only of the customer's text, which is its shown name; it has no UPC or
 * reference id and files under Other.
 */
package com.taltelin.mobile.shoppinglist.domain

/**
 * A shopping list item written as free text.
 */
class FreeformShoppingListItem(
    comment: String?,
    listId: Long,
    var text: String,
    checked: Boolean = false,
    quantity: Int = 1,
    syncAction: ShoppingListItemSyncAction = ShoppingListItemSyncAction.ADD,
    id: String? = null
) : ShoppingListItem(listId, quantity, comment, checked, syncAction, id) {

    override val itemType: ShoppingListItemType get() = ShoppingListItemType.FREEFORM

    override val name: String get() = text
}
