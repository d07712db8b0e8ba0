package com.taltelin.mobile.cart.sql

import android.net.Uri

/**
 * The unresolved (leftover) item table of the cart content provider.
 */
object UnresolvedCartItemSQLSchema {

    const val TABLE_NAME = "unresolved_cart_item"

    /**
     * The content URI of all unresolved items, for observers that only need to hear of changes
     * (no UI-specific query path).
     */
    @JvmStatic
    fun buildUnresolvedItemsUriWithoutUi(): Uri =
        CartSQLSchema.BASE_CONTENT_URI.buildUpon()
            .appendPath(TABLE_NAME)
            .build()
}
