package com.taltelin.mobile.cart.repository

import android.content.Context
import android.util.Log
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.CartItemAddResult
import com.taltelin.mobile.cart.domain.CartSyncRequest
import com.taltelin.mobile.cart.domain.SyncItem
import com.taltelin.mobile.cart.domain.UnresolvedCartItem
import com.taltelin.mobile.cart.sql.CartItemSQLSchema
import com.taltelin.mobile.cart.sql.UnresolvedCartItemSQLSchema
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.ItemAddableToCart
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Modality
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import java.io.IOException
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The cart: a local cache of the items of each basket, kept in step with the cart service.
 *
 * A change (add, update, remove) is made to the cache at once, the item marked with what changed
 * ([CartItem.getSyncAction]), and then sent to the service in a basket sync; the service's reply
 * replaces the cached basket. A failed sync keeps the changes marked, so the next sync sends them
 * again. Items that can't be had the way the customer now shops are kept apart as unresolved
 * items until the customer moves, lists or deletes them; they stay on this device.
 */
@Singleton
class CartHelper @Inject constructor(retrofit: Retrofit, private val context: Context?) {

    /** A cart that tells no screen of its changes (another device's cart, say). */
    constructor(retrofit: Retrofit) : this(retrofit, null)

    private val api: CartSyncApi = retrofit.create(CartSyncApi::class.java)

    /** Guards [items], [basketIds] and [unresolvedItems]. */
    private val lock = Any()
    private val items = mutableMapOf<BasketType, MutableList<CartItem>>()
    private val basketIds = mutableMapOf<BasketType, String?>()
    private val unresolvedItems = mutableListOf<UnresolvedCartItem>()

    /** One change or sync at a time, so a sync's reply never overwrites a change made meanwhile. */
    private val syncMutex = Mutex()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // ---- reading the cache ----

    /**
     * The id the service gave the basket in the last sync; null before the first sync.
     */
    fun getBasketId(basketType: BasketType): String? = synchronized(lock) { basketIds[basketType] }

    /**
     * The items of the basket for [modalityType], of all modalities when null. [modality] is the
     * customer's current way of shopping, for which the basket is read.
     */
    fun getCartItemList(
        modality: Modality?,
        basketType: BasketType,
        modalityType: ModalityType?
    ): List<CartItem> = cartItems(basketType, modalityType)

    /**
     * The items of [getCartItemList] whose UPC is one of [upcs].
     */
    fun getCartItemsByUpc(
        upcs: List<String>?,
        modality: Modality?,
        basketType: BasketType,
        modalityType: ModalityType?
    ): List<CartItem> = cartItems(basketType, modalityType).filter { upcs.orEmpty().contains(it.upc) }

    /**
     * The items of the basket for [modalityType] whose UPC is not one of [upcs].
     */
    fun getCartItemsExcludedFromUpcList(
        upcs: List<String?>,
        basketType: BasketType,
        modalityType: ModalityType?
    ): List<CartItem> = cartItems(basketType, modalityType).filter { !upcs.contains(it.upc) }

    /**
     * How many items the basket holds for [modalityType] (all modalities when null), each item
     * counted by its quantity.
     */
    fun getCartQuantitiesWithData(
        modality: Modality?,
        basketType: BasketType,
        modalityType: ModalityType?
    ): Int = getCartCount(basketType, modalityType)

    fun getCartCount(basketType: BasketType, modalityType: ModalityType?): Int =
        cartItems(basketType, modalityType).sumOf { it.cartQuantity }

    /**
     * The quantity and the price of the basket's items for [modalityType]: each item at its
     * promotional price when it is on promotion, else at its regular price, times its quantity.
     */
    fun getCartTotalsAndQuantities(
        modality: Modality?,
        basketType: BasketType,
        modalityType: ModalityType?
    ): Pair<Int, BigDecimal> {
        val list = cartItems(basketType, modalityType)
        val total = list.fold(BigDecimal.ZERO) { sum, item ->
            sum + item.promoPriceOrRegularPrice.multiply(BigDecimal(item.cartQuantity))
        }
        return Pair(list.sumOf { it.cartQuantity }, total)
    }

    /**
     * How many of each product the basket holds, per modality.
     */
    suspend fun newBuildCartCache(basketType: BasketType): CartCache = buildCartCacheSynchronous(basketType)

    fun buildCartCacheSynchronous(basketType: BasketType): CartCache {
        val cache = mutableMapOf<String, MutableMap<ModalityType, Int>>()
        for (item in cartItems(basketType, null)) {
            val upc = item.upc ?: continue
            val modalityType = item.itemFulfillmentToModalityType() ?: continue
            val quantities = cache.getOrPut(upc) { mutableMapOf() }
            quantities[modalityType] = (quantities[modalityType] ?: 0) + item.cartQuantity
        }
        return cache
    }

    /**
     * The unresolved items; [modality] is the customer's current way of shopping.
     */
    fun getUnresolvedCartItems(modality: Modality?): List<UnresolvedCartItem> =
        synchronized(lock) { unresolvedItems.toList() }

    fun hasUnresolvedCartItems(): Boolean = synchronized(lock) { unresolvedItems.isNotEmpty() }

    /**
     * The items that can be put in the cart: those with a product known by its UPC and a
     * quantity of at least one.
     */
    fun <T : ItemAddableToCart> getFilteredItemAddableToCart(items: List<T>): List<T> =
        items.filter { it.quantity > 0 && !it.containedProduct?.upc.isNullOrBlank() }

    // ---- changing the cart ----

    /**
     * Syncs both baskets with the service in the background.
     */
    fun startSync() {
        scope.launch {
            for (basketType in BasketType.values()) {
                syncMutex.withLock { sync(basketType) }
            }
        }
    }

    /**
     * Puts [product] in the basket for [modalityType] with its cart quantity for that modality,
     * or sets the quantity of the item already there, then syncs the basket. The result tells
     * whether the product was newly added.
     */
    suspend fun addOrUpdateProductToCart(
        product: EnrichedProduct,
        storeNumber: String?,
        divisionNumber: String?,
        basketType: BasketType,
        modalityType: ModalityType?
    ): CartUpdateResult {
        val type = modalityType ?: ModalityType.defaultModalityType
        return change(basketType) {
            val quantity = product.getCartQuantity(type)
            val existing = findItem(basketType, product.upc, type)
            if (existing != null) {
                existing.setCartQuantity(quantity)
                markChanged(existing)
                CartUpdateResult(existing, false, type)
            } else {
                val item = CartItem(product, type, quantity)
                item.syncAction = CartItem.SYNC_ACTION_ADD
                basket(basketType).add(item)
                CartUpdateResult(item, true, type)
            }
        }
    }

    /**
     * Sets the basket's item of [cartItem]'s product for [modalityType] to [cartItem]'s quantity
     * and order choices, adding it when the basket doesn't hold it, then syncs the basket.
     */
    suspend fun addOrUpdateProductToCart(
        cartItem: CartItem,
        storeNumber: String?,
        divisionNumber: String?,
        basketType: BasketType,
        modalityType: ModalityType?
    ): CartUpdateResult {
        val type = modalityType ?: cartItem.itemFulfillmentToModalityType() ?: ModalityType.defaultModalityType
        return change(basketType) {
            val quantity = cartItem.cartQuantity
            val existing = findItem(basketType, cartItem.upc, type)
            val item = existing ?: CartItem(cartItem, type, quantity).also { basket(basketType).add(it) }
            item.setCartQuantity(quantity)
            item.specialInstructions = cartItem.specialInstructions
            item.isAllowSubstitutes = cartItem.isAllowSubstitutes
            item.preferredSub = cartItem.preferredSub
            if (existing == null) item.syncAction = CartItem.SYNC_ACTION_ADD else markChanged(item)
            CartUpdateResult(item, existing == null, type)
        }
    }

    /**
     * Takes [product]'s item for [modalityType] out of the basket, then syncs the basket.
     */
    suspend fun removeProductFromCart(
        product: EnrichedProduct,
        modalityType: ModalityType?,
        basketType: BasketType
    ) {
        val type = modalityType ?: ModalityType.defaultModalityType
        change(basketType) { findItem(basketType, product.upc, type)?.let { markRemoved(basketType, it) } }
    }

    suspend fun removeCartItemFromCart(cartItem: CartItem, basketType: BasketType) {
        change(basketType) {
            findItem(basketType, cartItem.upc, cartItem.itemFulfillmentToModalityType())
                ?.let { markRemoved(basketType, it) }
        }
    }

    /**
     * Empties the basket for [modalityType] (all of it when null), then syncs the basket.
     */
    suspend fun removeAllCartItems(basketType: BasketType, modalityType: ModalityType?) {
        change(basketType) {
            for (item in basket(basketType).toList()) {
                if (item.syncAction != CartItem.SYNC_ACTION_REMOVE &&
                    (modalityType == null || item.itemFulfillmentToModalityType() == modalityType)
                ) {
                    markRemoved(basketType, item)
                }
            }
        }
    }

    /**
     * Replaces the cached items for [modalityType] by [cartItems] as the service gave them (e.g.
     * with a checkout's prices), and the basket id by [basketId] when there is one. Nothing is
     * synced: the items are taken as the service holds them.
     */
    suspend fun updateCartItemList(
        cartItems: List<CartItem>,
        basketId: String?,
        basketType: BasketType,
        modalityType: ModalityType?
    ) {
        syncMutex.withLock {
            synchronized(lock) {
                val basket = basket(basketType)
                basket.removeAll { modalityType == null || it.itemFulfillmentToModalityType() == modalityType }
                cartItems.forEach { it.syncAction = CartItem.SYNC_ACTION_NONE }
                basket.addAll(cartItems)
                if (basketId != null) {
                    basketIds[basketType] = basketId
                }
            }
        }
    }

    /**
     * Moves [cartItems] to [modalityType]: each is taken out of the basket for its modality and
     * its quantity added to the item for [modalityType]; an item whose product can't be had that
     * way becomes an unresolved item instead. Then syncs the basket.
     */
    suspend fun switchCartItemsToNewModality(
        modality: Modality,
        cartItems: List<CartItem>,
        basketType: BasketType,
        modalityType: ModalityType
    ) {
        change(basketType) {
            for (cartItem in cartItems) {
                val from = cartItem.itemFulfillmentToModalityType()
                if (from == modalityType) {
                    continue
                }
                val quantity = cartItem.cartQuantity
                findItem(basketType, cartItem.upc, from)?.let { markRemoved(basketType, it) }
                if (cartItem.isProductAvailableForFulfillment(modalityType.value)) {
                    addQuantity(basketType, cartItem, modalityType, quantity)
                } else {
                    unresolvedItems.add(UnresolvedCartItem(cartItem, quantity, modalityType.cartFulfillmentType.name))
                }
            }
        }
        notifyUnresolvedItemsChanged()
    }

    /**
     * Puts [items] in the basket for the default modality, adding each item's quantity to what
     * the basket already holds; an item whose product can't be had that way becomes an
     * unresolved item instead. Then syncs the basket.
     */
    suspend fun moveAddableItemListToCart(
        items: List<ItemAddableToCart>,
        basketType: BasketType
    ): CartItemAddResult {
        val modalityType = ModalityType.defaultModalityType
        return change(basketType) {
            val moved = mutableListOf<EnrichedProduct>()
            val quantities = mutableMapOf<String, Int>()
            val unresolved = mutableListOf<UnresolvedCartItem>()
            for (item in getFilteredItemAddableToCart(items)) {
                val product = item.containedProduct ?: continue
                quantities[product.upc] = (quantities[product.upc] ?: 0) + item.quantity
                if (product.isProductAvailableForFulfillment(modalityType.value)) {
                    addQuantity(basketType, product, modalityType, item.quantity).specialInstructions =
                        item.specialInstructions
                    moved.add(product)
                } else {
                    unresolved.add(UnresolvedCartItem(product, item.quantity, modalityType.cartFulfillmentType.name))
                }
            }
            unresolvedItems.addAll(unresolved)
            CartItemAddResult(moved, quantities, unresolved.takeIf { it.isNotEmpty() })
        }.also { notifyUnresolvedItemsChanged() }
    }

    /**
     * Puts [unresolvedCartItem] in the fulfillable basket for [modalityType] with its quantity
     * and drops it from the unresolved items, then syncs the basket.
     */
    suspend fun moveUnresolvedItemToCart(unresolvedCartItem: UnresolvedCartItem, modalityType: ModalityType) {
        change(BasketType.FULFILLABLE) {
            addQuantity(BasketType.FULFILLABLE, unresolvedCartItem, modalityType, unresolvedCartItem.quantity)
            unresolvedItems.remove(unresolvedCartItem)
        }
        notifyUnresolvedItemsChanged()
    }

    suspend fun deleteUnresolvedCartItem(unresolvedCartItem: UnresolvedCartItem) {
        synchronized(lock) { unresolvedItems.remove(unresolvedCartItem) }
        notifyUnresolvedItemsChanged()
    }

    suspend fun deleteAllUnresolvedCartItems() {
        synchronized(lock) { unresolvedItems.clear() }
        notifyUnresolvedItemsChanged()
    }

    /** The cart's Leftovers tab watches the unresolved items' content URI and reads them again. */
    private fun notifyUnresolvedItemsChanged() {
        context?.contentResolver?.notifyChange(UnresolvedCartItemSQLSchema.buildUnresolvedItemsUriWithoutUi(), null)
    }

    // ---- inside ----

    private fun basket(basketType: BasketType): MutableList<CartItem> = items.getOrPut(basketType) { mutableListOf() }

    private fun cartItems(basketType: BasketType, modalityType: ModalityType?): List<CartItem> =
        synchronized(lock) {
            basket(basketType).filter {
                it.syncAction != CartItem.SYNC_ACTION_REMOVE &&
                    (modalityType == null || it.itemFulfillmentToModalityType() == modalityType)
            }
        }

    private fun findItem(basketType: BasketType, upc: String?, modalityType: ModalityType?): CartItem? =
        basket(basketType).firstOrNull {
            it.syncAction != CartItem.SYNC_ACTION_REMOVE && it.upc == upc &&
                it.itemFulfillmentToModalityType() == modalityType
        }

    /** Adds [quantity] of [product] to the basket's item for [modalityType], making one if needed. */
    private fun addQuantity(
        basketType: BasketType,
        product: EnrichedProduct,
        modalityType: ModalityType,
        quantity: Int
    ): CartItem {
        val existing = findItem(basketType, product.upc, modalityType)
        if (existing != null) {
            existing.setCartQuantity(existing.cartQuantity + quantity)
            markChanged(existing)
            return existing
        }
        return CartItem(product, modalityType, quantity).also {
            it.syncAction = CartItem.SYNC_ACTION_ADD
            basket(basketType).add(it)
        }
    }

    /** An item not yet sent stays an add; one the service has becomes an update. */
    private fun markChanged(item: CartItem) {
        if (item.syncAction != CartItem.SYNC_ACTION_ADD) {
            item.syncAction = CartItem.SYNC_ACTION_UPDATE
        }
        item.actionedTime = System.currentTimeMillis().toString()
    }

    /** An item the service never had is just dropped; one it has is marked for removal. */
    private fun markRemoved(basketType: BasketType, item: CartItem) {
        if (item.syncAction == CartItem.SYNC_ACTION_ADD || item.itemId == null) {
            basket(basketType).remove(item)
        } else {
            item.syncAction = CartItem.SYNC_ACTION_REMOVE
            item.actionedTime = System.currentTimeMillis().toString()
        }
    }

    /** Makes [block]'s change to the cache, then syncs [basketType]. */
    private suspend fun <T> change(basketType: BasketType, block: () -> T): T =
        syncMutex.withLock {
            val result = synchronized(lock) { block() }
            sync(basketType)
            result
        }

    /**
     * Sends the basket's marked changes to the service and takes its reply as the basket. Must
     * be called holding [syncMutex]. A failure is logged and leaves the changes marked.
     */
    private suspend fun sync(basketType: BasketType) = withContext(Dispatchers.IO) {
        val request = synchronized(lock) { buildSyncRequest(basketType) }
        try {
            val response = api.syncBasket(basketType.name, request).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                Log.e(TAG, "Cart sync failed: ${response.error()?.detailMessage ?: response.code()}")
                return@withContext
            }
            synchronized(lock) {
                basketIds[basketType] = body.basketId
                val basket = basket(basketType)
                basket.clear()
                body.cartItemList.orEmpty().forEach {
                    it.setCartId(body.basketId)
                    it.syncAction = CartItem.SYNC_ACTION_NONE
                    basket.add(it)
                }
            }
            // The cart screens watch the basket's content URI and read the items again.
            context?.contentResolver?.notifyChange(CartItemSQLSchema.buildBasketItemsUriByType(basketType), null)
        } catch (e: IOException) {
            Log.e(TAG, "Cart sync failed: ${e.message}")
        }
    }

    private fun buildSyncRequest(basketType: BasketType): CartSyncRequest {
        val remove = mutableListOf<SyncItem>()
        val update = mutableListOf<SyncItem>()
        val add = mutableListOf<SyncItem>()
        for (item in basket(basketType)) {
            when (item.syncAction) {
                CartItem.SYNC_ACTION_REMOVE -> remove.add(item.toSyncItem())
                CartItem.SYNC_ACTION_UPDATE -> (if (item.itemId != null) update else add).add(item.toSyncItem())
                CartItem.SYNC_ACTION_ADD -> add.add(item.toSyncItem())
            }
        }
        return CartSyncRequest(remove, update, add)
    }

    private fun CartItem.toSyncItem() = SyncItem(
        upc,
        isAllowSubstitutes,
        cartQuantity,
        specialInstructions,
        itemId,
        actionedTime,
        createdDate.toString(),
        itemFulfillment
    )

    /**
     * What [addOrUpdateProductToCart] did: the basket's item, whether it was newly added, and the
     * modality it is in the basket for.
     */
    data class CartUpdateResult(
        val cartItem: CartItem,
        val initialAdd: Boolean,
        val modalityType: ModalityType
    )

    private companion object {
        const val TAG = "CartHelper"
    }
}
