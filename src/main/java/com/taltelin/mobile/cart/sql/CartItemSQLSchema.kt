package com.taltelin.mobile.cart.sql

import android.net.Uri
import com.taltelin.mobile.cart.BasketType

/**
 * The cart item table of the cart content provider: one table of rows per basket type.
 */
object CartItemSQLSchema {

    const val TABLE_NAME = "cart_item"

    /** The content URI of the items of one basket, e.g. content://…/cart_item/FULFILLABLE. */
    @JvmStatic
    fun buildBasketItemsUriByType(basketType: BasketType): Uri =
        CartSQLSchema.BASE_CONTENT_URI.buildUpon()
            .appendPath(TABLE_NAME)
            .appendPath(basketType.name)
            .build()
}
