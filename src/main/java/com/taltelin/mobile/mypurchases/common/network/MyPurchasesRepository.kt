package com.taltelin.mobile.mypurchases.common.network

import androidx.lifecycle.MutableLiveData
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.commons.domains.ProductQuantity
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.home.search.ProductConverterCoInteractor
import com.taltelin.mobile.mypurchases.common.model.OrderItem
import com.taltelin.mobile.mypurchases.common.model.OrderSummary
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.Store
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.storelocator.StoreRepo
import com.taltelin.mobile.storelocator.domain.StoreMapper
import com.taltelin.mobile.util.log.Log
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository class for shared MyPurchases data access.
 */
@Singleton
class MyPurchasesRepository @Inject constructor(
    private val storeManager: StoreManagerComponent,
    private val storeRepo: StoreRepo,
    private val banner: TaltelinBanner,
    private val productConverter: ProductConverterCoInteractor
) {

    /**
     * A list of in-progress order summaries.
     */
    var pendingPurchases: MutableList<OrderSummary> = mutableListOf()

    /**
     * A list of completed order summaries.
     */
    var pastPurchases: MutableList<OrderSummary> = mutableListOf()

    /**
     * The current Order Summary
     */
    var currentOrderSummary: OrderSummary? = null

    /**
     * LiveData object meant for simple signaling that the [pendingPurchases] or [pastPurchases] data
     * has been modified, and the UI needs to load/reload data.
     */
    var refreshList: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * LiveData object meant for simple signaling that the [currentOrder] data
     * has been modified and the order data should be reloaded.
     */
    var reloadOrder: MutableLiveData<String> = MutableLiveData()

    /**
     * Get the current order.
     */
    var currentOrder: PurchaseDetails? = null
        /**
         * Only updateCurrentOrder sets this, and it also sets currentOrderSummary, so the two
         * always change together.
         */
        private set

    /**
     * Updates the current order from the parameter.
     *
     * @param details current order
     * @param summary Optional order summary. If not provided, one will be created from the order.
     */
    fun updateCurrentOrder(details: PurchaseDetails, summary: OrderSummary? = null) {
        currentOrder = details
        // With no summary given, one is built from the order and linked back to it through
        // details.
        currentOrderSummary = summary ?: with(details.orderSummary.toOrderSummary()) {
            this.details = details
            this // return value from the with block
        }
    }

    /**
     * Updates the current order and summary from the parameter, and then moves the order
     * from the pending order list to the completed order list.
     *
     * @param details current order
     */
    fun updateCurrentOrderToCanceled(details: PurchaseDetails) {
        val newOrderSummary = with(details.orderSummary.toOrderSummary()) {
            this.details = details
            this // return value from the with block
        }

        // Passing the summary built above means currentOrderSummary is non-null and is this exact
        // object when it is added below.
        updateCurrentOrder(details, newOrderSummary)

        // Remove from pending list
        pendingPurchases = pendingPurchases.filter {
            // Matches by orderNo, so every pending entry with that number is dropped. The list is
            // replaced by a new instance, so anyone holding the old reference still sees the order
            // as pending.
            it.orderNo != details.orderNo
        }.toMutableList()

        // Add to completed list
        currentOrderSummary?.let {
            // No duplicate check: canceling the same order twice adds it twice.
            pastPurchases.add(it)
            if (pastPurchases.size > 1) {
                // Newest first by sortDate.
                pastPurchases.sortByDescending { summary ->
                    summary.getSortDate()
                }
            }
        }

        // postValue can be called from any thread. Several posts made before the main thread runs
        // collapse into one delivery.
        refreshList.postValue(true)
    }

    /**
     * Converts the order's products and updates the item quantities from them.
     */
    suspend fun updateProducts(details: PurchaseDetails) {
        withContext(Dispatchers.IO) {
            // Keyed by upc. If two converted products share a upc, the later one wins, and the
            // converted map replaces details.products entirely.
            productConverter.run(details.products.values.toList(), BasketType.FULFILLABLE).associateBy { product ->
                product.upc
            }.also {
                details.items = updateItemQuantities(details.items, it)
                details.products = it
            }
        }
    }

    private fun updateItemQuantities(
        orderItems: List<OrderItem>,
        products: Map<String, ProductQuantity>
    ): MutableList<OrderItem> {
        // Keeps order and size. An item whose id matches no upc is kept as the same instance.
        return orderItems.map { orderItem ->
            products[orderItem.id]?.let {
                OrderItem(orderItem, it)
            } ?: orderItem
        }.toMutableList()
    }

    /**
     * Returns the preferred store if it matches, otherwise looks up the [TaltelinStore] via [storeRepo].
     */
    suspend fun getStoreDetails(
        divisionNo: String,
        storeNo: String,
        bannerKey: String
    ): TaltelinStore? {
        return withContext(Dispatchers.IO) {
            val preferredStore = storeManager.preferredStore

            // A preferred store that matches both store and division skips the network lookup.
            if (preferredStore != null && preferredStore.has(storeNo, divisionNo)) {
                preferredStore
            } else {
                var storeDetails: TaltelinStore? = null
                // An empty bannerKey falls back to the current banner's key.
                when (
                    val result = storeRepo.storeLookup(
                            bannerKey.ifEmpty { banner.getBannerKey() },
                            divisionNo,
                            storeNo)
                    ) {
                    is StoreRepo.StoreLookupResult.Success -> {
                        storeDetails = StoreMapper().map(Store.from(result.storeContract))
                    }
                    is StoreRepo.StoreLookupResult.StoreLookupFailed -> {
                        // On failure this only logs, and the method returns null.
                        Log.e(TAG, "getStoreDetails failed with status code ${result.statusCode}")
                    }
                }
                storeDetails
            }
        }
    }

    companion object {
        private val TAG = MyPurchasesRepository::class.java.simpleName
    }
}
