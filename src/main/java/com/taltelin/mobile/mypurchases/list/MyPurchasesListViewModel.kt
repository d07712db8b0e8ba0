package com.taltelin.mobile.mypurchases.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.components.extensions.launch
import com.taltelin.mobile.mypurchases.common.model.OrderStatus
import com.taltelin.mobile.mypurchases.common.model.OrderSummary
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesInteractor
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesRepository
import com.taltelin.mobile.mypurchases.list.model.MyPurchasesListResult
import javax.inject.Inject
import kotlin.math.min

/**
 * MyPurchasesListViewModel
 *
 * A ViewModel for retrieving the purchase history of a user and storing it into a LiveData object.
 */
class MyPurchasesListViewModel @Inject constructor(
    internal val interactor: MyPurchasesInteractor,
    private val repo: MyPurchasesRepository
) : ViewModel() {

    companion object {
        /**
         * A value representing the initial page loaded for the purchase history api call.
         */
        const val FIRST_PAGE: Int = 1

        /**
         * Constant value representing the maximum count of pending order details to make api calls
         * for.
         */
        private const val PENDING_ORDER_DETAILS_MAX_COUNT: Int = 5
    }

    /**
     * Live Data object representing the purchase history for the user.
     */
    val result: MutableLiveData<MyPurchasesListResult> = MutableLiveData()

    /**
     * Property representing the next page to load from the external api through the
     * interactor.getPurchaseHistory() method.
     */
    private var currentPage: Int = FIRST_PAGE

    /**
     * When false, no further pages are requested because there are no more purchases to obtain
     * from the external api.
     */
    internal var shouldFetchMoreReceipts = true

    /**
     * Init method for the MyPurchasesListViewModel class.
     *
     * Posts the repository's purchases whenever the repository signals a list refresh.
     */
    init {
        // Every refresh signal reposts the repository lists as a success, whatever the paging
        // state.
        repo.refreshList.observeForever {
            result.postValue(
                MyPurchasesListResult.success(
                    repo.pendingPurchases,
                    repo.pastPurchases
                )
            )
        }
    }

    /**
     * Method for reloading the list of orders.
     */
    fun refreshList() {
        // Reset before loading so the request is for the first page, which replaces the stored
        // lists instead of appending.
        currentPage = FIRST_PAGE
        shouldFetchMoreReceipts = true

        loadPurchases()
    }

    /**
     * Method for loading purchases for the user when called.
     */
    fun loadPurchases() {
        // Skip while a later-page load is showing as refreshing, so the same page is not requested
        // twice.
        if (shouldFetchMoreReceipts && result.value?.isRefreshing != true) {
            // Capture the page now so the coroutine requests the page chosen at call time, even if
            // currentPage changes before it runs.
            val page = currentPage

            result.postValue(
                if (page == FIRST_PAGE) {
                    MyPurchasesListResult.loading()
                } else {
                    MyPurchasesListResult.refreshing()
                }
            )

            launch {
                // Any exception from the call is captured here, so the failure branch below posts
                // failed.
                val purchaseHistoryResult = runCatching {
                    interactor.getPurchaseHistory(page)
                }

                if (purchaseHistoryResult.isSuccess) {
                    val (purchaseHistory, hasNextPage) = purchaseHistoryResult.getOrThrow()

                    shouldFetchMoreReceipts = !hasNextPage

                    processPurchaseHistory(purchaseHistory, page)
                }

                if (purchaseHistoryResult.exceptionOrNull() != null) {
                    result.postValue(MyPurchasesListResult.failed())
                }
            }
        }
    }

    /**
     * Method for processing list of purchase history from the interactor result.
     *
     * @param purchaseHistory List of OrderSummary objects passed from external interactor method
     * containing transaction summaries and transaction details for a user's order history.
     * @param loadedPage Int value representation of the page just loaded from a backend api call.
     * On the first page the pending and past purchases are replaced; on later pages the past
     * purchases are appended.
     */
    internal fun processPurchaseHistory(
        purchaseHistory: List<OrderSummary>,
        loadedPage: Int
    ) {
        if (purchaseHistory.isNotEmpty()) {
            val (pending, past) = with(purchaseHistory) {
                val pending = mutableListOf<OrderSummary>()
                val past = mutableListOf<OrderSummary>()

                forEach {
                    // Only IN_PROGRESS counts as pending; every other status goes to past.
                    if (it.status == OrderStatus.IN_PROGRESS) {
                        pending.add(it)
                    } else {
                        past.add(it)
                    }
                }

                Pair(pending, past)
            }

            if (loadedPage == FIRST_PAGE) {
                // toMutableList copies only the lists; the OrderSummary objects are shared, so
                // details written later by getDetailsForOrders are visible through the repository
                // lists.
                repo.pastPurchases = past.toMutableList()
                repo.pendingPurchases = pending.toMutableList()

                getDetailsForOrders(pending)
            } else {
                // Later pages never add pending orders.
                repo.pastPurchases.addAll(past)
            }

            result.postValue(
                MyPurchasesListResult.success(
                    repo.pendingPurchases,
                    repo.pastPurchases
                )
            )
        } else {
            // An empty page posts empty on any page, including later ones.
            result.postValue(MyPurchasesListResult.empty())
        }

        // The page advances even when the loaded page was empty.
        currentPage = loadedPage + 1
    }

    /**
     * Method for loading transaction details for transactions in the pending order status.
     * Partition the getKCPDetails calls to be up to five of the pending orders being fetched and
     * populated; the remaining orders are marked as having no details available.
     *
     * @param pendingOrders List of OrderSummary objects with a pending transaction status.
     */
    private fun getDetailsForOrders(pendingOrders: List<OrderSummary>) {
        val count = min(PENDING_ORDER_DETAILS_MAX_COUNT, pendingOrders.size)
        // Each fetch runs in its own coroutine and finishes after the success result below is
        // posted, so fetched details reach observers only with a later post.
        for (order in pendingOrders.subList(0, count)) {
            launch {
                order.details = loadDetailsForOrder(order.orderNo)

                if (order.details == null) {
                    order.detailsUnavailable = true
                }
            }
        }

        // When there are more pending orders than the limit, the rest get no fetch. For example,
        // with 7 pending orders the first 5 are fetched and the last 2 are marked unavailable.
        if (count == PENDING_ORDER_DETAILS_MAX_COUNT) {
            pendingOrders.subList(count, pendingOrders.size)
                .forEach {
                    it.detailsUnavailable = true
                    it.details = null
                }
        }
    }

    /**
     * Method for loading the details for an order from the PurchaseDetails model.
     *
     * @param orderID String representing the order ID from a transaction to get details for.
     *
     * @return PurchaseDetails object containing the status of the transaction details being
     * fetched, or null if anything fails while fetching details.
     */
    internal suspend fun loadDetailsForOrder(orderID: String): PurchaseDetails? {
        val productDetailsResult = runCatching {
            interactor.getKCPDetails(orderID)
        }

        if (productDetailsResult.isSuccess) {
            val productDetails = productDetailsResult.getOrThrow()
            repo.updateProducts(productDetails)
        }

        // Returns null when getKCPDetails throws; products are updated only on success.
        return productDetailsResult.getOrNull()
    }

    /**
     * Method used only when needed to reload the details for a user's pending transaction.
     */
    fun reloadDetailsForOrder(subOrderId: String) {
        // Searches only the currently posted result; nothing happens if there is no result or no
        // matching order.
        result.value?.pendingPurchases?.find {
            it.orderNo == subOrderId
        }?.apply {
            details = null
            detailsUnavailable = false

            launch {
                val receiptResult = loadDetailsForOrder(orderNo)
                if (receiptResult != null) {
                    details = receiptResult
                } else {
                    detailsUnavailable = true
                }
            }
        }
    }
}
