package com.taltelin.mobile.shoppinglist.domain

/**
 * What still has to be sent to the server for an item; value is the code passed to the services.
 */
enum class ShoppingListItemSyncAction(val value: Int) {
    SYNCED(0),
    ADD(1),
    UPDATE(2),
    DELETE(3);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): ShoppingListItemSyncAction =
            values().firstOrNull { it.value == value } ?: SYNCED
    }
}
