/*
 * Loads the signed-in user's earliest pending order, then its purchase details, then its store,
 * and answers the reminder card's questions from that state. fetchData finds the order on the IO
 * dispatcher. It then starts fetchPurchaseDetails, which attaches details to the order and, when a
 * banner is present, starts fetchStoreInfo to post the store's name and type. The getters hold no
 * cached results: each call reads pendingOrder again and hands off to the pickup, delivery or ship
 * logic chosen by getModalityPurchaseType. Until the loads finish, they answer from a null order
 * or null details.
 */
package com.taltelin.mobile.home.pendingorderreminder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewOrderDetailsComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewOrderDetailsFulfillment
import com.taltelin.mobile.checkin.utils.CheckInPreferences
import com.taltelin.mobile.checkin.utils.shouldShowDayOfImHere
import com.taltelin.mobile.checkin.utils.shouldShowDayOfOnMyWay
import com.taltelin.mobile.checkin.utils.shouldShowImHere
import com.taltelin.mobile.checkin.utils.shouldShowOnMyWay
import com.taltelin.mobile.checkout.domain.DeliveryProvider
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.home.pendingorderreminder.logic.DeliveryPendingOrderLogic
import com.taltelin.mobile.home.pendingorderreminder.logic.PickupPendingOrderLogic
import com.taltelin.mobile.home.pendingorderreminder.logic.ShipPendingOrderLogic
import com.taltelin.mobile.home.pendingorderreminder.model.DeliveryState
import com.taltelin.mobile.home.pendingorderreminder.model.OrderProgress
import com.taltelin.mobile.home.pendingorderreminder.service.PendingOrderReminderRepository
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.mypurchases.actions.model.MyPurchasesAction
import com.taltelin.mobile.mypurchases.common.model.OrderSummary
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesInteractor
import com.taltelin.mobile.storelocator.StoreRepo
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.log.Log
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import java.text.ParseException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ViewModel class to handle accessing the Pending order reminder card logic
 */
class PendingOrderReminderViewModel @Inject constructor(
    private val userManagerComponent: TaltelinUserManagerComponent,
    private val banner: TaltelinBanner,
    private val repository: PendingOrderReminderRepository,
    private val storeRepo: StoreRepo,
    private val purchasesInteractor: MyPurchasesInteractor,
    private val checkInPrefs: CheckInPreferences,
    private val userModalityManager: UserModalityManager
) : ViewModel() {

    companion object {
        private val TAG: String = PendingOrderReminderViewModel::class.java.simpleName
    }

    /**
     * Set from the IO coroutine in fetchData and cleared synchronously when the user is not
     * authenticated; its details are filled in later by fetchPurchaseDetails.
     */
    var pendingOrder: OrderSummary? = null
    /**
     * Stays false until a details load succeeds, then holds the result of checkModifiable for that
     * order.
     */
    private var isOrderModifiable: Boolean = false

    /**
     * Evaluated on every read, so each delivery getter sees the state of the current pendingOrder
     * and its details.
     */
    private val deliveryState: DeliveryState?
        get() = DeliveryState.getDeliveryState(pendingOrder?.details)

    /**
     * These events are written only by fetchStoreInfo through postValue, so they may be set from
     * any thread; none is posted if details fail to load or carry an empty banner.
     */
    var vanityName: SingleLiveEvent<String> = SingleLiveEvent()
    var storeType: SingleLiveEvent<String> = SingleLiveEvent()
    var isReady: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * A null order gives false, because each flag is compared with true.
     */
    fun isCheckInReady(): Boolean {
        return (
            pendingOrder?.shouldShowImHere == true ||
                pendingOrder?.shouldShowOnMyWay == true
            )
    }

    /**
     * Same null handling as isCheckInReady, but using the day-of check-in flags.
     */
    fun isDayOfCheckIn(): Boolean {
        return (
            pendingOrder?.shouldShowDayOfImHere == true ||
                pendingOrder?.shouldShowDayOfOnMyWay == true
            )
    }

    /**
     * The spot is stored in the check-in preferences under the order number; with no pending order
     * this returns null without reading the preferences.
     */
    fun getCheckInSpot(): String? {
        return pendingOrder?.let { checkInPrefs.getCheckInSpot(it.orderNo) }
    }

    /**
     * Counts as in store only when the active modality is IN_STORE; a missing modality counts as
     * not in store. Returns null until the details have loaded.
     */
    fun getPrimaryAction() = pendingOrder?.details?.getPrimaryAction(
        checkInPrefs,
        userModalityManager.getActiveModality()?.modalityType == ModalityType.IN_STORE
    )

    fun getSecondaryAction() = pendingOrder?.details?.getSecondaryAction(checkInPrefs)

    private fun getDisplayFullfilmentMethod() : ViewOrderDetailsFulfillment {
        return when (getModalityPurchaseType()) {
            ModalityType.SHIP -> ViewOrderDetailsFulfillment.Ship(pendingOrder?.details?.items?.size ?: 0)
            ModalityType.DELIVERY -> ViewOrderDetailsFulfillment.Delivery
            ModalityType.PICKUP -> ViewOrderDetailsFulfillment.Pickup
            else -> {
                ViewOrderDetailsFulfillment.Pickup
            }
        }
    }

    private fun getDisplayComponent() : ViewOrderDetailsComponent {
        return when (getModalityPurchaseType()) {
            ModalityType.SHIP -> ShipPendingOrderLogic.getComponentName()
            ModalityType.DELIVERY -> DeliveryPendingOrderLogic.getComponentName(deliveryState)
            ModalityType.PICKUP -> PickupPendingOrderLogic.getComponentName(getPrimaryAction())
            else -> {
                PickupPendingOrderLogic.getComponentName(getPrimaryAction())
            }
        }
    }

    /**
     * Only authenticated users trigger a lookup; for anyone else the order is cleared immediately,
     * so the getters fall back to their pickup defaults.
     */
    fun fetchData() {
        if (userManagerComponent.isAuthenticated()) {
            viewModelScope.launch(Dispatchers.IO) {
                // The repository is given the string forms of curbside, home delivery, the
                // Instacart provider and ship-to-home, and returns the earliest matching order or
                // null.
                pendingOrder = repository.getEarliestPendingOrder(
                    listOf(
                        FulfillmentType.CURBSIDE.toString(),
                        FulfillmentType.HOME_DELIVERY.toString(),
                        DeliveryProvider.InstacartDelivery.toString(),
                        FulfillmentType.SHIP_TO_HOME.toString()
                    )
                )
                // Details are requested only when an order with a number was found; otherwise
                // nothing further loads and the store events stay unposted.
                pendingOrder?.orderNo?.let { fetchPurchaseDetails(it) }
            }
        } else {
            pendingOrder = null
        }
    }

    /**
     * Starts its own coroutine on viewModelScope. runCatching turns any exception from the
     * interactor into a logged failure, which leaves the order without details.
     */
    private fun fetchPurchaseDetails(orderId: String) = viewModelScope.launch {
        val data = runCatching { purchasesInteractor.getKCPDetails(orderId) }
        data.onSuccess {
            isOrderModifiable = checkModifiable(it)
            // The details are attached to the existing summary object, so later getter calls see
            // them through deliveryState and getPrimaryAction.
            pendingOrder?.details = it
            // With an empty banner there is nothing to look up, so isReady is never posted for
            // this order.
            if (it.banner.isNotEmpty()) {
                fetchStoreInfo(it)
            }
        }
        data.onFailure {
            Log.e(TAG, it.message)
        }
    }

    /**
     * Because && binds tighter than ||, this reads as (delivery and its own modifiable flag) or
     * (modifiable in the current banner and not delivery). A delivery order therefore never
     * consults the banner rule.
     */
    private fun checkModifiable(purchaseDetails: PurchaseDetails): Boolean {
        return (
            (
                purchaseDetails.isDelivery &&
                    purchaseDetails.modifiable
                ) ||
                purchaseDetails.isModifiableInBanner(banner.getBannerKey()) &&
                !purchaseDetails.isDelivery
            )
    }

    /**
     * Looks the store up by banner, division and store number. Success posts the name, the type
     * and isReady true; failure posts only isReady false and logs the status code.
     */
    private fun fetchStoreInfo(details: PurchaseDetails) = viewModelScope.launch {
        when (val result = storeRepo.storeLookup(
            details.banner,
            details.divisionNumber,
            details.storeNumber
        )) {
            is StoreRepo.StoreLookupResult.Success -> {
                vanityName.postValue(result.storeContract.vanityName)
                storeType.postValue(result.storeContract.storeType)
                isReady.postValue(true)
            }
            is StoreRepo.StoreLookupResult.StoreLookupFailed -> {
                isReady.postValue(false)
                Log.e(TAG, "Store lookup failed for order ID " +
                        "${details.orderNo}. Status code: ${result.statusCode}")
            }
        }
    }

    /**
     * Pickup orders and the fallback both build the header from the primary and secondary actions;
     * ship ignores the order state entirely.
     */
    fun getHeaderText(): Int {
        return when (getModalityPurchaseType()) {
            ModalityType.SHIP -> ShipPendingOrderLogic.getShipHeaderText()
            ModalityType.DELIVERY -> DeliveryPendingOrderLogic.getDeliveryHeaderText(deliveryState)
            ModalityType.PICKUP -> PickupPendingOrderLogic.getPickupHeaderText(
                getPrimaryAction(),
                getSecondaryAction()
            )
            else -> {
                PickupPendingOrderLogic.getPickupHeaderText(
                    getPrimaryAction(),
                    getSecondaryAction()
                )
            }
        }
    }

    /**
     * The logic objects compute the progress; any type other than the three handled gives null
     * here.
     */
    fun getProgressPercent(): OrderProgress? {
        return when (getModalityPurchaseType()) {
            ModalityType.SHIP -> ShipPendingOrderLogic.getShipProgressPercent()
            ModalityType.DELIVERY -> DeliveryPendingOrderLogic.getDeliveryProgressPercent(deliveryState)
            ModalityType.PICKUP -> PickupPendingOrderLogic.getPickupProgressPercent(
                getPrimaryAction(),
                getSecondaryAction()
            )
            else -> null
        }
    }

    fun getLocationDisplayText(): String? {
        // Delivery and ship orders show an address, other orders the store's vanity name
        return if (pendingOrder?.details != null &&
            (pendingOrder!!.isDelivery() || pendingOrder!!.isShip())
        ) {
            // Both !! reads rely on the null check and on the delivery-or-ship test just above.
            getDeliveryShipDisplayAddress(pendingOrder!!.details!!)
        } else {
            // This is the value from the last successful store lookup, so it is null until
            // fetchStoreInfo has posted one.
            vanityName.value
        }
    }
    /**
     * Picks the address by the purchase type in the details. Ship uses the first shipping address
     * line, falling back to the summary's street address. Delivery prefers the delivery address
     * street, then the summary's.
     */
    private fun getDeliveryShipDisplayAddress(details: PurchaseDetails): String? {
        val isShip = details.orderSummary.purchaseType.isShip()
        return if (isShip) {
            details
                .shippingInfo
                ?.shippingAddress
                ?.addressLines
                ?.get(0) ?: details.orderSummary.address?.streetAddress
        } else {
            // Reached only when the caller's order flags say delivery or ship but the details' own
            // purchase type is neither; the summary's street address is used then.
            if (!details.orderSummary.purchaseType.isDelivery()) {
                return details.orderSummary.address?.streetAddress
            }
            details.orderSummary.deliveryAddress?.streetAddress ?: details
                .orderSummary.address?.streetAddress
        }
    }

    /**
     * The icon comes from the chosen modality, so it is the pickup icon until an order is found.
     */
    fun getIcon(): Int = getModalityPurchaseType().icon

    /**
     * A ParseException from the logic objects is declared and passes to the caller unhandled.
     */
    @Throws(ParseException::class)
    fun getDetailText(): Pair<Int, String?>? {
        return when (getModalityPurchaseType()) {
            ModalityType.SHIP -> ShipPendingOrderLogic.getDetailText()
            ModalityType.DELIVERY -> DeliveryPendingOrderLogic.getDetailText(
                deliveryState,
                pendingOrder
            )
            ModalityType.PICKUP -> PickupPendingOrderLogic.getDetailText(
                getPrimaryAction(),
                getSecondaryAction(),
                pendingOrder,
                getCheckInSpot()
            )
            else -> {
                PickupPendingOrderLogic.getDetailText(
                    getPrimaryAction(),
                    getSecondaryAction(),
                    pendingOrder,
                    getCheckInSpot()
                )
            }
        }
    }

    /**
     * Only delivery and pickup have a primary button; ship orders and any other type get null.
     */
    fun getPrimaryButton(): MyPurchasesAction? {
        return when (getModalityPurchaseType()) {
            ModalityType.DELIVERY -> DeliveryPendingOrderLogic.getDeliveryPrimaryButton(deliveryState)
            ModalityType.PICKUP -> PickupPendingOrderLogic.getPickupPrimaryButton(getPrimaryAction())
            else -> null
        }
    }

    /**
     * The checks run in order: pickup, then delivery, then ship. With no order, or a purchase type
     * matching none of them, the result is PICKUP, so every getter answers with pickup logic
     * before fetchData has found an order.
     */
    private fun getModalityPurchaseType(): ModalityType {
        val isPickup = pendingOrder?.purchaseType?.isPickup() ?: false
        val isDelivery = pendingOrder?.purchaseType?.isDelivery() ?: false
        val isShip = pendingOrder?.purchaseType?.isShip() ?: false
        return if (isPickup) {
            ModalityType.PICKUP
        } else if (isDelivery) {
            ModalityType.DELIVERY
        } else if (isShip) {
            ModalityType.SHIP
        } else {
            ModalityType.PICKUP
        }
    }
}
