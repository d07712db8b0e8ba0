/*
 * Builds the outgoing cart sync request from the locally cached basket items and writes sync
 * results back into that cache, always through the content resolver and only for the basket type
 * this helper was created with. getCartSyncRequest reads the item rows whose itemSyncStatus is not
 * "0", turns each into a SyncItem and sorts it into remove, update or add lists by its syncAction.
 * updateCartCache replaces the cached basket and item rows with a server response and stores the
 * returned basket id in preferences under a key chosen by basket type. updateCartCacheOnModifySync
 * settles item rows in place instead, resetting or deleting them by status. The methods share no
 * fields beyond the injected context, basket type and resolver.
 */
package com.taltelin.mobile.cart.service

import android.content.ContentResolver
import android.content.ContentValues
import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.CartSyncRequest
import com.taltelin.mobile.cart.domain.CartSyncResponse
import com.taltelin.mobile.cart.domain.SyncItem
import com.taltelin.mobile.cart.sql.CartItemSQLSchema
import com.taltelin.mobile.cart.sql.CartSQLSchema
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.newcart.ui.ErrorClasses
import com.taltelin.mobile.util.StringUtil
import com.taltelin.mobile.util.log.Log
import javax.inject.Inject

/**
 * The helper class for CartIntentService and associated classes.
 */
class CartIntentServiceHelper @Inject constructor(
    val taltelinContext: TaltelinContext,
    val basketType: BasketType,
    private val contentResolver: ContentResolver =
        taltelinContext.applicationContext.contentResolver
) {

    /**
     * Gets and returns cart sync request by bucketing all the CartItems by SyncAction.
     *
     * @return A CartSyncRequest instance.
     */
    fun getCartSyncRequest(tag: String?): CartSyncRequest {

        // Rows whose itemSyncStatus equals "0" are skipped; the query targets the items URI for
        // this helper's basket type.
        val cursor = contentResolver.query(
            CartItemSQLSchema.buildBasketItemsUriByType(
                basketType
            ),
            null,
            "itemSyncStatus<>?", arrayOf("0"), null, null
        )
        // updateQuantityZeroItems is only scratch space for the quantity pass after the cursor
        // loop.
        val removeList = mutableListOf<SyncItem>()
        val addItems = mutableListOf<SyncItem>()
        val updateItems = mutableListOf<SyncItem>()
        val updateQuantityZeroItems = mutableListOf<SyncItem>()
        // A null cursor leaves every list empty, so the request then carries three empty lists.
        cursor?.apply {
            if (moveToFirst()) {
                do {
                    val cartItem = CartItem.READER.readFromCursor(cursor)

                    // A missing fulfillment type is recorded to telemetry and treated as CURBSIDE,
                    // so every SyncItem still gets a basket item type.
                    val fulfillmentType = cartItem.itemFulfillment ?: run {
                        Telemetry.record("itemFulfillment null")
                        FulfillmentType.CURBSIDE.toString()
                    }
                    var specialInstructions = cartItem.specialInstructions
                    // The pattern is a negated character class: it matches any character other
                    // than letters, digits, whitespace and the listed punctuation.
                    specialInstructions =
                        StringUtil.removeSpecialCharactersAndEmojies("[^a-zA-Z0-9\\s!@#\\?\\$\\(\\)\\.,\\/\\[\\];:\\-=+]", specialInstructions)
                    val syncItem = SyncItem(
                        cartItem.upc,
                        cartItem.isAllowSubstitutes,
                        cartItem.cartQuantity,
                        specialInstructions,
                        cartItem.itemId,
                        cartItem.actionedTime,
                        cartItem.createdDate,
                        FulfillmentType.byName(fulfillmentType).getBasketSyncItemType()
                    )
                    // syncAction 1 means update, 2 means remove and 3 means add; any other value
                    // is logged and the item is left out of the request.
                    when (cartItem.syncAction) {
                        1 -> {
                            // An action-1 item with no itemId is sent as a removal instead of an
                            // update.
                            if (cartItem.itemId != null) {
                                updateItems.add(syncItem)
                            } else {
                                removeList.add(syncItem)
                                Telemetry.record("cartItem contained itemId and shouldn't")
                            }
                        }
                        2 -> {
                            removeList.add(syncItem)
                        }
                        3 -> {
                            addItems.add(syncItem)
                        }
                        else -> {
                            Log.e(tag, "Unknown sync action")
                        }
                    }

                } while (moveToNext())
            }
            // The cursor is closed only after the loop has read every row.
            close()
        }

        // Items with a quantity of zero or less are moved to the add list with quantity 1: an
        // update item with quantity 0 leaves updateItems, gets quantity 1 and is appended to
        // addItems. Removals are not checked.
        for (item in updateItems) {
            if (item.quantity <= 0) {
                updateQuantityZeroItems.add(item)
            }
        }
        for (item in addItems) {
            if (item.quantity <= 0) {
                updateQuantityZeroItems.add(item)
            }
        }

        updateItems.removeAll(updateQuantityZeroItems)
        addItems.removeAll(updateQuantityZeroItems)

        for (item in updateQuantityZeroItems) {
            item.quantity = 1
        }

        addItems.addAll(updateQuantityZeroItems)

        updateQuantityZeroItems.clear()

        // Argument order is removals, updates, adds.
        return CartSyncRequest(removeList,
            updateItems, addItems)
    }

    /**
     * Updates the cart cache from response
     *
     * @param cartSyncResponse The CartSyncResponse
     */
    fun updateCartCache(cartSyncResponse: CartSyncResponse?): ArrayList<String>? {
        // Stays null when the response is null or has no item list, so callers get null rather
        // than an empty list.
        var cartUpcs: ArrayList<String>? = null
        cartSyncResponse?.apply {
            val contentValue: ContentValues =
                CartSQLSchema.convertToContentValue(this)

            // Every cached item row for this basket type is deleted before the response items are
            // inserted; the deleted-row count goes to ErrorClasses.recordContentResolver.
            ErrorClasses.recordContentResolver(contentResolver.delete(
                CartItemSQLSchema.buildBasketItemsUriByType(
                    basketType
                ),
                null,
                null
            ))

            contentResolver.insert(
                CartSQLSchema.buildBasketUriByType(
                    basketType
                ),
                contentValue
            )

            // Update Preferences Manager
            taltelinContext.preferencesManager.setString(when(basketType) {
                // The when covers both basket types, so the basket id is always written under one
                // of two keys.
                BasketType.FULFILLABLE -> "FULFILLABLE_BASKET_ID"
                BasketType.MODIFIABLE -> "MODIFIABLE_BASKET_ID"
            }, cartSyncResponse.basketId)

            // Update CartItem Database
            cartItemList?.let {
                // Each item is stamped with the response basketId before conversion, and its UPC
                // is collected in list order.
                cartUpcs = ArrayList()
                val len: Int = it.size
                // The array is sized to the item list and every slot is filled in the loop, so
                // bulkInsert receives no null entries.
                val array: Array<ContentValues?> = arrayOfNulls(len)
                var index = 0
                for (item in it) {
                    item.setCartId(cartSyncResponse.basketId)
                    array[index] = item.toContentValues()
                    cartUpcs?.add(item.upc)
                    ++index
                }
                contentResolver.bulkInsert(
                        CartItemSQLSchema.buildBasketItemsUriByType(basketType),
                        array
                )
            }
        }
        return cartUpcs
    }

    /**
     * Resets rows with itemSyncStatus 1 or 2 to 0 and deletes rows with status 3, without
     * contacting the server or touching the basket row.
     */
    fun updateCartCacheOnModifySync() {
        val updateValues = ContentValues()
        updateValues.put(
            "itemSyncStatus",
            0
        )

        // The statuses are passed as strings because selection arguments are string-typed.
        val itemSyncStatusArray = arrayOf(
            2.toString(),
            1.toString()
        )

        ErrorClasses.recordContentResolver(contentResolver.update(
            CartItemSQLSchema.buildBasketItemsUriByType(
                basketType
            ),
            updateValues,
            "itemSyncStatus IN (?, ?)",
            itemSyncStatusArray
        ))

        // Status-3 rows are removed outright rather than reset.
        ErrorClasses.recordContentResolver(contentResolver.delete(
            CartItemSQLSchema.buildBasketItemsUriByType(
                basketType
            ),
            "itemSyncStatus=?",
            arrayOf(3.toString())
        ))
    }
}
