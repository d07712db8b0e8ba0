/*
 * Drives the purchase details screen. It turns an order summary into PurchaseDetails, publishes
 * screen state as Loading, Success or Failed, and raises events for navigation, dialogs and
 * errors. Details are reused when already attached to the summary. Otherwise they come from the
 * receipt service when the summary has receipt info, falling back to KCP when that yields null.
 * Fetched details are stored in MyPurchasesRepository, and its currentOrder is what the item,
 * address, calendar and vendor-message handlers later read. A repository reload signal, observed
 * from construction until onCleared, refetches a canceled order.
 */
package com.taltelin.mobile.mypurchases.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.bedrock.telemetry.e
import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.ProductViewHolder.ItemActionListener
import com.taltelin.mobile.components.recyclerview.ProductViewHolder.ItemPressListener
import com.taltelin.mobile.components.recyclerview.ProductViewHolder.SubcomLimitListener
import com.taltelin.mobile.components.recyclerview.ProductViewHolder.TotalCartQuantityListener
import com.taltelin.mobile.components.recyclerview.ProductViewHolder.ViewOptionsListener
import com.taltelin.mobile.http.error.NetworkFailureException
import com.taltelin.mobile.mypurchases.common.model.MyPurchasesErrorMessage
import com.taltelin.mobile.mypurchases.common.model.OrderItem
import com.taltelin.mobile.mypurchases.common.model.OrderStatus
import com.taltelin.mobile.mypurchases.common.model.OrderSummary
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesInteractor
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesRepository
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalytics
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalyticsData
import com.taltelin.mobile.mypurchases.details.MyPurchasesDetailsState.Failed
import com.taltelin.mobile.mypurchases.details.MyPurchasesDetailsState.Loading
import com.taltelin.mobile.mypurchases.details.MyPurchasesDetailsState.Success
import com.taltelin.mobile.mypurchases.details.model.MyPurchasesCalenderData
import com.taltelin.mobile.mypurchases.details.model.MyPurchasesPDPNavData
import com.taltelin.mobile.mypurchases.details.view.adjustForHeader
import com.taltelin.mobile.mypurchases.receiptimage.model.ReceiptImage
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.util.log.Log
import com.taltelin.mobile.vendorinbox.model.Conversation
import com.taltelin.mobile.vendorinbox.network.VendorInboxRepository
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements the product row listener interfaces so the list adapter can report presses, option
 * and cart-quantity taps, add actions and limit taps straight to this view model; those callbacks
 * arrive with adapter positions that are shifted by adjustForHeader before item lookup.
 */
@Suppress("TooManyFunctions")
class MyPurchasesDetailsViewModel
@Inject
constructor(
    private val repo: MyPurchasesRepository,
    private val interactor: MyPurchasesInteractor,
    private val analytics: MyPurchasesAnalytics,
    private val productManager: ProductManager,
    private val vendorInboxRepository: VendorInboxRepository,
    private val shoppingListInteractor: ShoppingListInteractor,
) : ViewModel(), ItemPressListener, ViewOptionsListener, TotalCartQuantityListener, ItemActionListener, SubcomLimitListener {

    companion object {
        /**
         * Simple class name used as the log tag for the Telemetry and Log calls below.
         */
        @JvmStatic
        private val TAG = MyPurchasesDetailsViewModel::class.java.simpleName
    }

    // Context for analytics events; it is only replaced by a non-null value, so a later
    // loadDetails call without analytics data keeps the earlier scope.
    private var analyticsData: MyPurchasesAnalyticsData<*>? = null

    // Mutable backing for state; coroutines on background dispatchers write it with postValue.
    private val _state = MutableLiveData<MyPurchasesDetailsState>()
    val state: LiveData<MyPurchasesDetailsState> = _state

    val goToPdpEvent = SingleLiveEvent<MyPurchasesPDPNavData>()
    val navToVendorInbox = SingleLiveEvent<Pair<Conversation, String>>()
    // Carries the raw adapter position, not the header-adjusted one, so the view can refresh that
    // row.
    val updateItemEvent = SingleLiveEvent<Int>()
    val goToShipmentEvent = SingleLiveEvent<String>()
    val showSubsInstructionsInfoEvent = SingleLiveEvent<Boolean>()
    val goToAddressDirectionsEvent = SingleLiveEvent<Address>()
    val addToCalendarEvent = SingleLiveEvent<MyPurchasesCalenderData>()
    val showReceiptImageLinkEvent = SingleLiveEvent<ReceiptImage>()
    val showVendorMessages = SingleLiveEvent<List<Conversation>>()
    val showErrorEvent = SingleLiveEvent<MyPurchasesErrorMessage>()
    var showCreateShoppingListEvent = SingleLiveEvent<ShoppingListInteractor.ItemActionData>()

    // Held in a field so onCleared can remove the exact instance registered in init; each emitted
    // order number is passed to reloadCanceledOrder.
    private val reloadOrderObserver = Observer<String> { reloadCanceledOrder(it) }

    init {
        // observeForever is not bound to a lifecycle owner, so every reloadOrder emission triggers
        // a reload until the view model is cleared.
        repo.reloadOrder.observeForever(reloadOrderObserver)
    }

    // Removes the forever observer registered in init so the repository stops calling into a
    // cleared view model.
    override fun onCleared() {
        repo.reloadOrder.removeObserver(reloadOrderObserver)
        super.onCleared()
    }

    // Clears the cached details and the unavailable flag on the current summary before refetching,
    // so later loadDetails calls on that summary do not reuse the old details; without a current
    // summary it does nothing.
    fun refreshDetails() {
        repo.currentOrderSummary?.apply {
            details = null
            detailsUnavailable = false
        }
        repo.currentOrderSummary?.let { getDetails(it) }
    }

    // Entry point from the screen. Details already attached to the summary are stored as the
    // current order and processed without refetching; otherwise getDetails fetches them.
    fun loadDetails(
        summary: OrderSummary,
        analyticsData: MyPurchasesAnalyticsData<*>?
    ) {
        this.analyticsData = analyticsData ?: this.analyticsData
        val details = summary.details
        if (details != null) {
            repo.updateCurrentOrder(details)
            val result = viewModelScope.launch { processDetails(details) }
            if (result != null) {
                return
            }
        }
        getDetails(summary)
    }

    // Sets Loading, then fetches inside runCatching so an exception from either source ends as
    // Failed rather than escaping the coroutine. An exception from the receipt call is not
    // followed by the KCP call; only a null receipt result falls through to KCP.
    private fun getDetails(summary: OrderSummary) = viewModelScope.launch {
        _state.value = Loading

        val result = kotlin.runCatching {
            // if there is receipt summary info, try to get the details from the receipt.
            val detailsFromReceiptSummary = summary
                .receiptSummaryInfo
                ?.let {
                    val creationDate =
                        summary.creationDate
                            ?: ""

                    getReceiptData(
                        it.divisionNumber,
                        it.storeNumber,
                        it.terminalNumber,
                        creationDate,
                        summary.orderNo
                    )
                }
            // if we couldn't get the details from the receipt response, get details from KCP.
            detailsFromReceiptSummary ?: interactor.getKCPDetails(summary.orderNo)
        }
        // Stores the details together with their summary and refreshes the repository's products
        // before the current order is processed below.
        if (result.isSuccess) {
            val details = result.getOrThrow()
            repo.updateCurrentOrder(details, summary)
            repo.updateProducts(details)
        }

        // IllegalArgumentException maps to the InvalidModality message, every other error uses
        // Failed's default, and the early return skips processDetails.
        result.exceptionOrNull()?.let { error ->
            if (error is IllegalArgumentException) {
                _state.postValue(Failed(MyPurchasesErrorMessage.InvalidModality))
            } else {
                _state.postValue(Failed())
            }
            return@launch
        }

        // Processes the repository's stored current order rather than the local result, so
        // whatever updateCurrentOrder kept is what the screen shows.
        repo.currentOrder?.let { processDetails(it) }
    }

    // Sends the details analytics only when a calling scope was supplied, then publishes Success.
    // Vendor messages are fetched only for orders that are both shipped and complete.
    private fun processDetails(details: PurchaseDetails) {
        analyticsData?.callingScope?.let {
            analytics.navigateToDetails(details, it)
        }
        _state.postValue(Success(details))
        if (details.purchaseType.isShip() && details.status.isComplete()) getMessages(details.orderNo)
    }

    // Fetches vendor conversations for the order; an empty list raises no event, and a failure is
    // only logged, leaving the screen state unchanged.
    private fun getMessages(subOrderId: String) = viewModelScope.launch {
        val result = runCatching { vendorInboxRepository.getAllMessages(subOrderId) }
        if (result.isSuccess) {
            val data = result.getOrThrow()
            if (data.isNotEmpty()) showVendorMessages.postValue(data)
        }
        result.exceptionOrNull()?.let {
            Telemetry.e(
                TAG,
                "Error while getting vendor messages: ${it.message}",
                it
            )
        }
    }

    // Starts the receipt image lookup as its own coroutine, so it runs alongside the details
    // request and neither waits for nor changes it; a failed image lookup is dropped without an
    // event. Returns the receipt details, which may be null so that getDetails falls back to KCP.
    @Suppress("TooGenericExceptionCaught")
    @Throws(NetworkFailureException::class)
    private suspend fun getReceiptData(
        divisionNumber: String,
        storeNumber: String,
        terminalNumber: String,
        creationDate: String,
        orderNo: String
    ): PurchaseDetails? {
        viewModelScope.launch {
            val result = kotlin.runCatching { interactor.getReceiptImage(divisionNumber, storeNumber, terminalNumber, creationDate, orderNo) }
            if (result.isSuccess) {
                showReceiptImageLinkEvent.value = result.getOrThrow()
            }
        }
        return interactor.getReceiptDetails(divisionNumber, storeNumber, terminalNumber, creationDate, orderNo)
    }

    // True when the current summary carries receipt info, the same condition getDetails uses to
    // try the receipt service.
    val receiptImageIsAvailable: Boolean
        get() = repo.currentOrderSummary?.receiptSummaryInfo != null

    // Invokes the callback only when the lookup returns a store; a null result is logged with the
    // division-store pair instead.
    fun getStoreDetails(details: PurchaseDetails, onStoreRetrieved: (TaltelinStore) -> Unit) = viewModelScope.launch {
        val result = repo.getStoreDetails(details.divisionNumber, details.storeNumber, details.banner)
        if (result != null) {
            onStoreRetrieved(result)
        } else {
            Log.e(TAG, "Store lookup failed for division-store ${details.divisionNumber}-${details.storeNumber}.")
        }
    }

    // Runs on the IO dispatcher, hence postValue. Unlike getDetails it publishes no Loading state
    // and goes straight to KCP, marking the stored order as canceled before showing it; a failed
    // fetch publishes Failed.
    fun reloadCanceledOrder(orderNo: String) = viewModelScope.launch(Dispatchers.IO) {
        val details = loadDetailsForOrder(orderNo)
        if (details != null) {
            repo.updateCurrentOrderToCanceled(details)
            _state.postValue(Success(details))
        } else {
            _state.postValue(Failed())
        }
    }

    // Fetches KCP details, refreshes the repository's products on success, and returns null
    // instead of throwing when the call fails.
    private suspend fun loadDetailsForOrder(orderID: String): PurchaseDetails? = with(runCatching { interactor.getKCPDetails(orderID) }) {
        if (isSuccess) {
            val details = getOrThrow()
            repo.updateProducts(details)
        }
        return getOrNull()
    }

    // Shipped orders that are not canceled are listed by package, so positions index
    // itemsByPackage; all other orders index items, where an out-of-range position gives null.
    // Returns null when no current order is loaded.
    private fun getItem(position: Int): OrderItem? = repo.currentOrder?.let { order ->
        if (order.purchaseType.isShip() && !order.status.isCanceled()) {
            order.itemsByPackage.getOrNull(position) as OrderItem
        } else {
            order.items.getOrNull(position)
        }
    }

    // When the action needs a shopping list created first, the quantity, position and action are
    // handed to the view in ItemActionData instead of being applied; otherwise the item is added
    // right away.
    override fun onItemAction(quantity: Int, position: Int, action: ItemAction) {
        if (shoppingListInteractor.shouldListBeCreated(action)) {
            val listData = ShoppingListInteractor.ItemActionData(quantity, position, action)
            showCreateShoppingListEvent.postValue(listData)
        } else {
            handleAddItem(quantity, position, action)
        }
    }

    // A missing current order or item throws from the non-null assertions and becomes a
    // ProductUnavailable error. The header-adjusted position selects the item, while the raw
    // position is passed on for the row update and analytics.
    @Suppress("TooGenericExceptionCaught")
    fun handleAddItem(quantity: Int, position: Int, action: ItemAction) {
        try {
            val order = repo.currentOrder!!
            val item = getItem(position.adjustForHeader())!!
            addItem(quantity, action, position, item, order.status, order.orderNo)
        } catch (e: Exception) {
            Telemetry.e(TAG, "Error during onItemAction: ${e.message}", e)
            showError(MyPurchasesErrorMessage.ProductUnavailable)
        }
    }

    // Adjusts the item's quantity and posts the row update before addProduct runs, then reports
    // the resulting action, whether the item reached the cart and its modality to analytics.
    private fun addItem(quantity: Int, action: ItemAction, position: Int, item: OrderItem, status: OrderStatus, orderID: String) = viewModelScope.launch {
        productManager.adjustQuantityOnAction(quantity, action, item)
        updateItemEvent.postValue(position)
        val (resultAction, addedToCart, modalityType) = productManager.addProduct(
            item,
            action
        )
        analytics.addToCartOrList(
            resultAction,
            status.analyticsPageName,
            item,
            addedToCart,
            modalityType,
            position,
            orderID,
            quantity
        )
    }

    // Item, view-options and cart-quantity presses all open the product page through
    // handleItemClick.
    override fun onItemPressed(position: Int) {
        handleItemClick(position)
    }

    override fun onViewOptionsPressed(position: Int) {
        handleItemClick(position)
    }

    override fun onTotalCartQuantityPressed(position: Int) {
        handleItemClick(position)
    }

    // Unlike handleAddItem, the header-adjusted position is used for both the lookup and the
    // navigation data; a missing order or item becomes a ProductUnavailable error.
    @Suppress("TooGenericExceptionCaught")
    private fun handleItemClick(position: Int) {
        try {
            val adjustedPosition = position.adjustForHeader()
            val order = repo.currentOrder!!
            val item = getItem(adjustedPosition)!!
            goToPdp(item, order.status, order.orderNo, adjustedPosition)
        } catch (e: Exception) {
            Telemetry.e(TAG, "Error during handleItemClick: ${e.message}", e)
            showError(MyPurchasesErrorMessage.ProductUnavailable)
        }
    }

    // Logs the product-page analytics first, then posts navigation data with the item's UPC and
    // the product analytic built for the same position and order.
    private fun goToPdp(item: OrderItem, status: OrderStatus, orderID: String, position: Int) {
        analytics.navigateToPdp(status.analyticsPageName, item, position, orderID)
        goToPdpEvent.postValue(
            MyPurchasesPDPNavData(item.upc, position, analytics.getProductAnalytic(position, orderID), orderID)
        )
    }

    // Does nothing when no current order is loaded.
    override fun onMaxQuantityReached() {
        repo.currentOrder?.apply {
            analytics.sendMaxQuantityReachedAnalytics(
                status.analyticsPageName
            )
        }
    }

    // Sends the limit analytics for the tapped item; a missing order or item is reported as
    // ProductUnavailable instead.
    @Suppress("TooGenericExceptionCaught")
    override fun onSubComLimitPressed(position: Int) {
        try {
            val order = repo.currentOrder!!
            val analyticsPageName = order.status.analyticsPageName
            val item = getItem(position.adjustForHeader())!!
            analytics.sendSubcomLimitAnalytics(analyticsPageName, item)
        } catch (e: Exception) {
            Telemetry.e(TAG, "Error during onSubComLimitPressed: ${e.message}", e)
            showError(MyPurchasesErrorMessage.ProductUnavailable)
        }
    }

    // Sets value rather than posting, so these click handlers must run on the main thread, as
    // LiveData.setValue requires.
    fun handleShipmentClick(trackingUrl: String) {
        goToShipmentEvent.value = trackingUrl
    }

    fun handleSubsInfoClick() {
        showSubsInstructionsInfoEvent.value = true
    }

    // Sends the address analytics and the directions event only when a current order exists.
    fun handleAddressClick() {
        repo.currentOrder?.apply {
            analytics.storeAddressClick(status)
            goToAddressDirectionsEvent.value = orderSummary.address
        }
    }

    // Builds calendar data from the current order's summary; nothing is emitted when either the
    // order or its summary is missing.
    fun handleCalendarClick() {
        repo.currentOrder?.apply {
            orderSummary?.apply {
                analytics.calendarClick()

                // Delivery orders get the delivery title; every other purchase type gets the
                // pickup title.
                val titleRes = if (purchaseType.isDelivery()) {
                    R.string.checkout_deliveryCalendarTitle
                } else {
                    R.string.checkout_pickupCalendarTitle
                }

                // Joins street, an optional second line, city, state and postal code with single
                // spaces, with a comma before the state; without a second line the street runs
                // straight into the city. A missing address becomes an empty string.
                val address =
                    address?.let {
                        StringBuilder().apply {
                            val addressLine2 = it.addressLine2?.let { line -> " $line" } ?: ""
                            append(it.streetAddress)
                                .append(addressLine2)
                                .append(" ${it.city}")
                                .append(", ${it.state}")
                                .append(" ${it.postalCode}")
                        }.toString()
                    }
                        ?: ""
                // The pickup date and begin time are joined with a hyphen to match
                // yyyy-MM-dd-kk:mm, where kk is the hour counted 1 to 24; the end time below
                // reuses the same date.
                val startTime = "$pickupDate-$pickupBeginTime"
                val startDate = runCatching { SimpleDateFormat("yyyy-MM-dd-kk:mm", Locale.getDefault()).parse(startTime) }.getOrNull()
                // A null or failed parse result becomes 0 rather than skipping the event.
                val start: Long = startDate?.time ?: 0
                val endTime = "$pickupDate-$pickupEndTime"
                val endDate = runCatching { SimpleDateFormat("yyyy-MM-dd-kk:mm", Locale.getDefault()).parse(endTime) }.getOrNull()
                val end: Long = endDate?.time ?: 0

                addToCalendarEvent.value = MyPurchasesCalenderData(titleRes, address, start, end)
            }
        }
    }

    // Analytics is sent even without a current order, but navigation only happens when one exists,
    // pairing the conversation with that order's number.
    fun handleVendorMessageClicked(conversation: Conversation) {
        analytics.navigateToVendorInbox()
        repo.currentOrder?.let { navToVendorInbox.value = conversation to it.orderNo }
    }

    // Every user-facing error is both posted to the view and logged with its title and message.
    private fun showError(error: MyPurchasesErrorMessage) {
        showErrorEvent.postValue(error)
        logUserFacingError(error)
    }

    private fun logUserFacingError(error: MyPurchasesErrorMessage) {
        Telemetry.e(TAG, "User facing error: ${error.title} - ${error.message}")
    }
}
