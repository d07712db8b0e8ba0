package com.taltelin.mobile.cart.sql

import android.content.ContentValues
import android.net.Uri
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartSyncResponse

/**
 * The basket table of the cart content provider: one row per basket type, holding the basket id
 * the server gave in the last sync.
 */
object CartSQLSchema {

    const val AUTHORITY = "com.taltelin.mobile.cart"
    const val TABLE_NAME = "cart"
    const val COLUMN_BASKET_ID = "basketId"

    @JvmField
    val BASE_CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY")

    @JvmStatic
    fun buildBasketUriByType(basketType: BasketType): Uri =
        BASE_CONTENT_URI.buildUpon()
            .appendPath(TABLE_NAME)
            .appendPath(basketType.name)
            .build()

    /** The basket row of a sync response. */
    @JvmStatic
    fun convertToContentValue(response: CartSyncResponse): ContentValues =
        ContentValues().apply {
            put(COLUMN_BASKET_ID, response.basketId)
        }
}
