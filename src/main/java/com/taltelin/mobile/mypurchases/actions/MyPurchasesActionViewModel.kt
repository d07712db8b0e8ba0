package com.taltelin.mobile.mypurchases.actions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.bedrock.telemetry.e
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItemAddResult
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkin.OnMyWayScenarios
import com.taltelin.mobile.checkin.utils.CheckInAnalytics
import com.taltelin.mobile.checkin.utils.CheckInPreferences
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.mypurchases.actions.model.MyPurchasesAction
import com.taltelin.mobile.mypurchases.addallresult.AddAllResultData
import com.taltelin.mobile.mypurchases.common.model.MyPurchasesErrorMessage
import com.taltelin.mobile.mypurchases.common.model.MyPurchasesLoadingMessage
import com.taltelin.mobile.mypurchases.common.model.MyPurchasesNetworkState
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesInteractor
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesRepository
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalytics
import com.taltelin.mobile.mypurchases.common.utility.getActiveModalityType
import com.taltelin.mobile.search.category.service.SearchCategoryFetcher
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The viewModel used to manage the actions a user can take after selecting a purchase to act upon.
 * These actions are specified in the PurchaseDetails domain object.
 */
class MyPurchasesActionViewModel @Inject internal constructor(
    private val repo: MyPurchasesRepository,
    private val interactor: MyPurchasesInteractor,
    private val analytics: MyPurchasesAnalytics,
    private val categoryFetcher: SearchCategoryFetcher,
    private val cartHelper: CartHelper,
    private val checkInPrefs: CheckInPreferences,
    private val modalityManager: UserModalityManager
) : ViewModel() {

    private fun getActiveModality(): Modality? = modalityManager.getActiveModality()

    private fun getModalityType(): ModalityType = modalityManager.getActiveModalityType()

    /**
     * The primary action, callout and extra text all depend on whether the active modality is
     * in-store.
     */
    private fun isInStore(): Boolean = getModalityType() == ModalityType.IN_STORE

    /**
     * Get the primary action associated with this [PurchaseDetails] object
     */
    fun getPrimaryAction(details: PurchaseDetails) = details.getPrimaryAction(checkInPrefs, isInStore())

    /**
     * Get the secondary action associated with this [PurchaseDetails] object
     */
    fun getSecondaryAction(details: PurchaseDetails) = details.getSecondaryAction(checkInPrefs)

    /**
     * Get the string res for the callout text of this [PurchaseDetails] object
     */
    fun getCalloutMessageRes(details: PurchaseDetails) = details.getCalloutMessageRes(checkInPrefs, isInStore())

    /**
     * Get the [PurchaseDetails] associated with [index]. If index is not provided, the details for the current
     * order will be returned.
     */
    fun getDetails(index: Int = NO_INDEX) =
        if (index == NO_INDEX) repo.currentOrder
        else repo.pendingPurchases.getOrNull(index)?.details

    /**
     * If the [PurchaseDetails] has a callout subtext associated with it, return that.
     */
    fun getCalloutExtra(details: PurchaseDetails) = details.getCalloutExtra(checkInPrefs, isInStore())

    /**
     * Go to modify from [PurchaseDetails] object
     */
    val goToModifyEvent = SingleLiveEvent<Pair<PurchaseDetails, TaltelinStore>>()

    /**
     * Goes to the refund flow for a [PurchaseDetails] object
     */
    val goToRefundEvent = SingleLiveEvent<PurchaseDetails>()

    /**
     * Goes to the Check In from the orderId associated with [PurchaseDetails]
     */
    val goToCheckInEvent = SingleLiveEvent<String>()

    /**
     * Goes to the On My Way from the orderId associated with [PurchaseDetails]
     */
    val goToOnMyWayEvent = SingleLiveEvent<String>()

    /**
     * Triggered when the add all to cart process is complete
     */
    val goToAddAllEvent = SingleLiveEvent<AddAllResultData>()

    /**
     * Data that represents messages to show on the loading page for long running processes
     */
    val showLoadingEvent = SingleLiveEvent<MyPurchasesLoadingMessage>()

    /**
     * Prompts the user for input before taking an action on a [PurchaseDetails]
     */
    val promptForInputEvent = SingleLiveEvent<Pair<PurchaseDetails, MyPurchasesAction>>()

    /**
     * Show an Error Message
     */
    val showErrorEvent = SingleLiveEvent<MyPurchasesErrorMessage>()

    /**
     * Reacts to [MyPurchasesAction] activity for the given [PurchaseDetails]
     */
    fun onActionClicked(details: PurchaseDetails, action: MyPurchasesAction, index: Int = NO_INDEX) {
        // Actions with a prompt are not run here; the UI must ask the user and then call
        // takeAction itself.
        if (action.prompt != null) {
            promptForInputEvent.value = Pair(details, action)
        } else {
            takeAction(details, action, index)
        }
    }

    /**
     * Takes the specified action to on the order specified
     */
    fun takeAction(
        details: PurchaseDetails? = null,
        action: MyPurchasesAction,
        index: Int = NO_INDEX,
        fromHome: Boolean = false
    ) {
        try {
            // When no details are passed they are looked up by index; if that also yields null,
            // the !! throws and the catch below turns it into a generic error.
            val actionDetails = details ?: getDetails(index)!!
            when (action) {
                MyPurchasesAction.ImHere,
                MyPurchasesAction.ImHereChangeSpot -> actionDetails.orderNo.checkInToOrder(index != NO_INDEX, fromHome)
                MyPurchasesAction.OnMyWay -> actionDetails.orderNo.onMyWayToOrder(index, fromHome)
                MyPurchasesAction.ModifyEnabled -> actionDetails.modifyOrder(index, fromHome)
                MyPurchasesAction.AddAllToCart -> actionDetails.addAllFromOrder()
                MyPurchasesAction.CancelEnabled -> actionDetails.cancelOrder()
                MyPurchasesAction.RefundEnabled -> actionDetails.refundOrder()
                MyPurchasesAction.RefundPending -> showError(MyPurchasesErrorMessage.RefundPending)
                MyPurchasesAction.CancelDisabled -> {
                    // do nothing
                }
                else -> showGenericError()
            }
        } catch (e: Exception) {
            Telemetry.e(TAG, "Encountered Exception on takeAction: ${e.message}", e)
            showGenericError()
        }
    }

    /**
     * Checks into an order
     */
    private fun String.checkInToOrder(fromList: Boolean, fromHome: Boolean) {
        // fromHome takes precedence, so a home-screen check-in is never counted as a list or
        // details navigation.
        when {
            fromHome -> CheckInAnalytics.navigateFromHome()
            fromList -> CheckInAnalytics.navigateFromList()
            else -> CheckInAnalytics.navigateFromDetails()
        }
        goToCheckInEvent.value = this
    }

    /**
     * Goes to On My Way for an order
     */
    private fun String.onMyWayToOrder(index: Int, fromHome: Boolean) {
        when {
            // NO_INDEX marks the current order, so only real list positions reach navigateFromList.
            index == NO_INDEX && fromHome -> OnMyWayScenarios.navigateFromHome()
            index == NO_INDEX && !fromHome -> OnMyWayScenarios.navigateFromDetails()
            else -> OnMyWayScenarios.navigateFromList(index)
        }
        goToOnMyWayEvent.value = this
    }

    /**
     * Grabs the store associated with the order, fetches its search categories and
     * goes to modify the order for that store (even if it's not the default)
     */
    private fun PurchaseDetails.modifyOrder(index: Int, fromHome: Boolean): Job =
        viewModelScope.launch {
            showLoadingEvent.postValue(MyPurchasesLoadingMessage.Modify)

            // runCatching keeps a store lookup failure from escaping the coroutine; it is reported
            // through the isFailure check below.
            val result = runCatching {
                repo.getStoreDetails(
                    divisionNumber,
                    storeNumber,
                    banner
                )
            }

            // A successful lookup that returns no store is treated as an error too, because modify
            // needs a store.
            result.onSuccess { store ->
                if (store != null) {
                    categoryFetcher.fetchSearchCategories(
                        store.storeNumber,
                        store.divisionNumber,
                        store.bannerKey
                    )

                    // fromHome is checked first, so a home navigation with NO_INDEX is not logged
                    // as from details.
                    when {
                        fromHome -> analytics.navigateToModifyFromHome(purchaseType)
                        index == NO_INDEX -> analytics.navigateToModifyFromDetails()
                        else -> analytics.navigateToModifyFromList(index)
                    }

                    // The loading screen is cleared before navigating so it is not left over the
                    // modify screen.
                    showLoadingEvent.postValue(null)
                    goToModifyEvent.postValue(Pair(this@modifyOrder, store))
                } else {
                    showGenericError()
                }
            }

            if (result.isFailure) {
                showGenericError()
            }
        }

    /**
     * Moves addable items to the cart and reports the number added and the number not added
     */
    private fun PurchaseDetails.addAllFromOrder(): Job =
        viewModelScope.launch {
            // Without an active modality the current cart is taken as empty; this list only feeds
            // analytics.
            val cartItems = (getActiveModality()?.let {
                cartHelper.getCartItemList(
                    it,
                    BasketType.FULFILLABLE, getModalityType()
                )
            } ?: listOf())

            val orderItems = items
            val itemsAddableList = cartHelper.getFilteredItemAddableToCart(orderItems)

            // Every order item equal to an addable item is dropped, leaving only the items that
            // cannot be added.
            val unAddableList = (orderItems - itemsAddableList)
            val unAddaBleProductViewModels = unAddableList.map { it.getProductViewModel(getModalityType()) }

            // With nothing addable, the cart and analytics calls are skipped and 0 added, 0 failed
            // is reported.
            if (itemsAddableList.isEmpty()) {
                goToAddAllEvent.postValue(AddAllResultData(0, 0, unAddaBleProductViewModels))
                return@launch
            }

            val addedAllResult: CartItemAddResult =
                cartHelper.moveAddableItemListToCart(itemsAddableList, BasketType.FULFILLABLE)
            analytics.addAllToCart(
                addedAllResult.movedProducts,
                cartItems,
                status,
                addedAllResult.addedQuantitiesMap,
                intArrayOf(itemsAddableList.size, unAddableList.size),
                orderNo
            )

            // Unresolved items count by quantity; a null list means none failed.
            val numUnableToAdd = addedAllResult.unresolvedItems?.sumOf { it.quantity } ?: 0

            // Added is the total added quantity minus the unresolved quantity. For example,
            // quantities 2 and 3 with 1 unresolved report 4 added and 1 not added.
            goToAddAllEvent.postValue(
                AddAllResultData(
                    addedAllResult.addedQuantitiesMap.values.sum() - numUnableToAdd,
                    numUnableToAdd,
                    unAddaBleProductViewModels
                )
            )
        }

    /**
     * Cancels an order
     */
    private fun PurchaseDetails.cancelOrder(): Job =
        viewModelScope.launch {
            showLoadingEvent.postValue(MyPurchasesLoadingMessage.Cancel)

            val result = interactor.cancelOrder(orderNo)
            // States other than Success and Failed fall through with no action, but loading is
            // still cleared below.
            when (result) {
                MyPurchasesNetworkState.Success -> {
                    repo.reloadOrder.postValue(orderNo)
                    analytics.cancelOrder(this@cancelOrder)
                }
                is MyPurchasesNetworkState.Failed -> showError(result.error)
                else -> {}
            }

            // Runs after either result, so the cancel loading screen is always dismissed once the
            // call returns.
            showLoadingEvent.postValue(null)
        }

    /**
     * Goes to the refund flow for [PurchaseDetails]
     */
    private fun PurchaseDetails.refundOrder() {
        // Uses value rather than postValue, so this must run on the main thread, like the other
        // synchronous actions.
        goToRefundEvent.value = this
        analytics.navigateToRefund()
    }

    /**
     * Shows a generic error screen to the user
     */
    fun showGenericError() = showError(MyPurchasesErrorMessage.Generic)

    /**
     * Show an Error Message
     */
    fun showError(error: MyPurchasesErrorMessage) {
        // postValue lets this be called from coroutines and from takeAction's catch block alike.
        showErrorEvent.postValue(error)
        logUserFacingError(error)
    }

    /**
     * Log the Error Message
     */
    private fun logUserFacingError(error: MyPurchasesErrorMessage) {
        Telemetry.e(TAG, "User facing error: ${error.title} - ${error.message}")
    }

    companion object {
        private val TAG: String = MyPurchasesActionViewModel::class.jvmName
        /**
         * Stands for the current order rather than a position in the pending list.
         */
        private const val NO_INDEX = -1
    }
}
