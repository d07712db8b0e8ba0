package com.taltelin.mobile.shoppinglist.domain

import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem
import java.util.Date

/**
 * A shopping list item taken from the weekly ad.
 */
class WeeklyAdShoppingListItem(
    val item: WeeklyAdItem,
    position: Int = 0,
    listId: Long = 0,
    quantity: Int = 1,
    comment: String? = null,
    checked: Boolean = false,
    syncAction: ShoppingListItemSyncAction = ShoppingListItemSyncAction.ADD,
    id: String? = null
) : ShoppingListItem(listId, quantity, comment, checked, syncAction, id) {

    init {
        this.position = position
        categoryId = item.categoryId
    }

    override val itemType: ShoppingListItemType get() = ShoppingListItemType.WEEKLY_AD

    override val name: String get() = item.title ?: ""

    override val itemReferenceId: String? get() = item.id.toString()

    /** Once the ad has ended the entry is shown as free text. */
    fun treatAsFreeform(): Boolean = item.endDate.before(Date())
}
