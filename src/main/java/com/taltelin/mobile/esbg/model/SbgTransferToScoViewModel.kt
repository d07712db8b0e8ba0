/*
 * Runs the flow that moves the current scan-and-go bag to a self-checkout terminal. After the
 * screen is created it waits briefly, stops the scanner and asks for onboarding to be shown, and
 * onboarding choices are relayed back out through onBoardingCommunicator. A scanned terminal
 * barcode becomes a transfer request that is posted to doTransferToSco, and the switchMap hands
 * each posted request to TransferToScoSwitchMap, whose result stream is exposed as
 * transferTOScoLiveData. The remaining methods send analytics scenarios for the pairing page, and
 * some of them are called back from TransferToScoSwitchMap while a transfer result is handled.
 */
package com.taltelin.mobile.esbg.model

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.Lce
import com.taltelin.mobile.analytics.isDeliveryAvailable
import com.taltelin.mobile.analytics.isPickupAvailable
import com.taltelin.mobile.analytics.isShipAvailable
import com.taltelin.mobile.analytics.toAnalyticsModality
import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.SubmitOrderProductModality
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueCheckoutComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueCheckoutScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SubmitOrderComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SubmitOrderFulfillmentMethod
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SubmitOrderScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UserConstraintErrorScenario
import com.taltelin.mobile.checkout.domain.InstorePosTransferSCORequest
import com.taltelin.mobile.checkout.domain.InstorePosTransferSCOResponse
import com.taltelin.mobile.esbg.interactors.SbgBagManager
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.scanner.util.BarcodeSymbologyConverter
import com.taltelin.mobile.viewmodel.SingleLiveEvent

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import me.dm7.barcodescanner.zbar.Result

/**
 * sbgCheckoutManager and analyticHolder are internal rather than private so that
 * TransferToScoSwitchMap, which holds this view model, can run the transfer call and read the last
 * checkout service error.
 */
class SbgTransferToScoViewModel @Inject constructor(
    internal val sbgCheckoutManager: SbgCheckoutManager,
    private val sbgBagManager: SbgBagManager,
    private val analyticsManager: AnalyticsManager,
    internal val analyticHolder: AnalyticHolder,
) : ViewModel() {

    /**
     * Holds the request built from the latest valid terminal scan. It stays null until such a scan
     * arrives, and while it is null onTransferToSco posts nothing.
     */
    private var scoTransferRequest: InstorePosTransferSCORequest? = null

    private val _estimatedTotal = MutableLiveData<String>()
    val estimatedTotal: LiveData<String> = _estimatedTotal

    /**
     * This is the only writable source of transfer requests. Every value posted here starts a new
     * transfer through the switchMap below.
     */
    private val doTransferToSco = MutableLiveData<InstorePosTransferSCORequest>()
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    val startTransferToSco: LiveData<InstorePosTransferSCORequest> = doTransferToSco
    /**
     * For each new request, switchMap calls TransferToScoSwitchMap.apply and observes the fresh
     * LiveData it returns, dropping the previous one. The transfer therefore runs only while
     * something actively observes transferTOScoLiveData.
     */
    val transferTOScoLiveData: LiveData<Lce<InstorePosTransferSCOResponse>> =
        Transformations.switchMap(startTransferToSco, TransferToScoSwitchMap(this))

    /**
     * The setter uses postValue, so it can be called from any thread. The new value lands later on
     * the main thread, which means a get right after a set may still return the older request.
     */
    private var transferToSco: InstorePosTransferSCORequest?
        get() = startTransferToSco.value
        set(value) = doTransferToSco.postValue(value)

    private val _startScoScanner = SingleLiveEvent<Boolean>()
    val startScoScanner: SingleLiveEvent<Boolean> = _startScoScanner

    private val _showTransferToScoOnBoarding = SingleLiveEvent<Unit>()
    val showTransferToScoOnBoarding: LiveData<Unit> = _showTransferToScoOnBoarding

    /**
     * This is a plain MutableLiveData, so the last action stays stored and is replayed to any
     * observer that subscribes later.
     */
    private val _onBoardingCommunicator =
        MutableLiveData<ScoOnBoardingCommunicator>()
    val onBoardingCommunicator: LiveData<ScoOnBoardingCommunicator> = _onBoardingCommunicator

    /**
     * Recomputed on every read from the bag manager's current session id, so it always reflects
     * the session in use at the time of the call.
     */
    private val bagId: String
        get() = AnalyticStringFormatter.encodeBasketId(sbgBagManager.getSessionId())

    /**
     * When retry is true the launched coroutine does nothing at all. Otherwise it waits
     * SETTLING_DELAY (500 ms) first. Because the coroutine runs in viewModelScope, clearing the
     * view model during the delay cancels the scanner and onboarding updates.
     */
    fun onActivityCreate(retry: Boolean = false) = viewModelScope.launch {
        if (retry.not()) {
            // NOTE: Little delay to allow screen to load and settle.
            delay(SETTLING_DELAY)
            // The scanner is stopped before onboarding is requested, so scanning does not continue
            // behind the onboarding screen.
            updateScannerStatus(false)
            _showTransferToScoOnBoarding.call()
        }
    }

    fun updateScannerStatus(start: Boolean) {
        _startScoScanner.postValue(start)
    }

    fun onScoOnBoardingAction(scoCommunicator: ScoOnBoardingCommunicator) {
        // Uses postValue, so if several actions are posted before the main thread runs, observers
        // may see only the last one.
        _onBoardingCommunicator.postValue(scoCommunicator)
    }

    /**
     * Only barcodes that BarcodeSymbologyConverter recognises as terminal barcodes start a
     * transfer. For any other barcode the scanner state is left unchanged and
     * InvalidTerminalBarcode is reported.
     */
    fun onScanReceived(result: Result) = viewModelScope.launch {
        if (BarcodeSymbologyConverter.isTerminalBarcode(result)) {
            updateScannerStatus(start = false)
            // The request pairs the current bag session id with the raw contents of the scanned
            // barcode.
            scoTransferRequest =
                sbgBagManager.createTransferToScoRequest(sbgBagManager.getSessionId(), result.contents)
            onTransferToSco()
        } else {
            onScoOnBoardingAction(ScoOnBoardingCommunicator.InvalidTerminalBarcode)
        }
    }

    /**
     * Copies the stored request into the LiveData that feeds the switchMap. This copy is the step
     * that actually triggers transferOrderToSCO.
     */
    private fun onTransferToSco() {
        scoTransferRequest?.let {
            transferToSco = it
        }
    }

    /**
     * Runs in viewModelScope and publishes the total with postValue. An observer of estimatedTotal
     * receives nothing until this method has been called.
     */
    fun bagEstimatedTotal() = viewModelScope.launch {
        val estimatedTotal = sbgBagManager.getSbgBagEstimatedTotal()
        _estimatedTotal.postValue(estimatedTotal)
    }

    /***********************************************************
     * ANALYTICS TRACK METHODS
     ***********************************************************/

    internal fun sendErrorScanningScoBarcodeAnalytic(
        description: String,
        endPoint: String,
        responseCode: String
    ) {
        // TransferToScoSwitchMap calls this for a generic transfer error, passing
        // ERROR_DESCRIPTION together with either the recorded endpoint and response code or the
        // fallback constants. Unlike the success analytic it is sent synchronously.
        analyticsManager.sendScenarioAnalytics(
            UserConstraintErrorScenario(
                componentName = ComponentName.ScanBagGo,
                pageName = AnalyticsPageName.ScanBagGo.ScalePairing,
                errors = listOf(
                    ErrorObject.UserConstraint(
                        AnalyticsObject.ErrorCategory.Cart,
                        description = description,
                        endpoint = endPoint,
                        responseCode = responseCode
                    )
                )
            )
        )
    }

    /**
     * Launched in viewModelScope and returns the Job. The caller does not wait for it, so the
     * analytic may be sent after the transfer result has already been emitted. Order-level fields
     * (promoPrice, total, promotionsGroupSum) are sent as 0.0, with an empty promotion list.
     */
    internal fun sendSuccessScanningScoBarcodeAnalytic() = viewModelScope.launch {
        analyticsManager.sendScenarioAnalytics(
            SubmitOrderScenario(
                pageName = AnalyticsPageName.ScanBagGo.ScalePairing,
                component = SubmitOrderComponent.ScanBagGoCheckout,
                products = sbgBagManager.buildBagItems().map {
                    // Built once per bag item. Revenue is quantity times the in-store
                    // promo-or-regular unit price, for example 3 units at 2.50 give 7.5.
                    // productName carries the UPC, and a missing category becomes an empty string.
                    ProductValueBuilder.SubmitOrderProduct(
                        deliveryAvailable = it.isDeliveryAvailable(),
                        ebt = it.isEbtItem,
                        megaEventId = ProductMegaEvent.IsNotFromMegaEvent,
                        productCategory = it.primaryCategoryName ?: "",
                        quantity = it.productQuantityInBag,
                        revenue = it.productQuantityInBag *
                            it.getPromoUnitPriceOrRegularUnitPrice(ModalityType.IN_STORE)
                            .toDouble(),
                        pickupAvailable = it.isPickupAvailable(),
                        submitOrderProductModality = SubmitOrderProductModality.InStore,
                        unitPrices = it.getPromoUnitPriceOrRegularUnitPrice(ModalityType.IN_STORE)
                            .toDouble(),

                        shipAvailable = it.isShipAvailable(),
                        productName = it.upc,
                        promoUnitPriceAvailability = it.isPromoPriceAvailable(ModalityType.IN_STORE)
                    )
                },
                basketIdType = BasketIDType.ScanBagGo(
                    AnalyticStringFormatter.encodeBasketId(sbgBagManager.getSessionId())
                ),
                fulfillmentMethod = SubmitOrderFulfillmentMethod.IsInStore,
                orderId = sbgBagManager.getSessionId(),
                paymentMethod = AnalyticsObject.PaymentMethod.PayAtStore,
                paymentTypesAvailable = listOf(
                    AnalyticsObject.PaymentMethod.CreditCard.value,
                    AnalyticsObject.PaymentMethod.PayAtStore.value
                ),
                shoppingList = true,
                promoPrice = 0.0,
                total = 0.0,
                promotionIssued = listOf(),
                promotionsGroupSum = 0.0
            )
        )
    }

    fun sendInitApp(pageName: AnalyticsPageName) {
        analyticsManager.sendScenarioAnalytics(InitAppScenario(pageName))
    }

    /**
     * The same linkText is sent as both the current and the previous usage context.
     */
    fun sendButtonClickedOnErrorDialogAnalytic(linkText: String) {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                pageName = AnalyticsPageName.ScanBagGo.ScalePairing,
                componentName = ComponentName.ScanBagGoCheckout,
                usageContext = UsageContext.Custom(linkText),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp,
                previousUsageContext = UsageContext.Custom(linkText)
            )
        )
    }

    /**
     * Uses bagId, the encoded session id, as the basket identifier. Each bag item is mapped with
     * its in-store unit price, and a missing title is sent as an empty string.
     */
    fun sendErrorClickedTransferToScoAnalytic() = viewModelScope.launch {
        analyticsManager.sendScenarioAnalytics(
            ContinueCheckoutScenario(
                continueCheckoutComponent = ContinueCheckoutComponent.TransferCheckout(BasketIDType.ScanBagGo(bagId)),
                pageName = AnalyticsPageName.ScanBagGo.ScalePairing,
                products = sbgBagManager.buildBagItems().map {
                    ProductValueBuilder.ContinueCheckoutProduct(
                        categoryIds = it.categoryIds,
                        categoryNames = it.categoryNames,
                        deliveryAvailable = it.isDeliveryAvailable(),
                        productName = it.title ?: "",
                        quantity = it.productQuantityInBag,
                        pickupAvailable = it.isPickupAvailable(),
                        fulfillmentMethod = ModalityType.IN_STORE.toAnalyticsModality(),
                        unitPrice = it.getPromoUnitPriceOrRegularUnitPrice(ModalityType.IN_STORE)
                            .toDouble(),

                        shipAvailable = it.isShipAvailable(),
                        upc = it.upc
                    )
                }
            )
        )
    }

    /**
     * Called by TransferToScoSwitchMap with the error message from a MaxQuantityError result,
     * before that error is emitted.
     */
    internal fun fireDisplayAlertAnalytic(message: String) {
        analyticsManager.sendScenarioAnalytics(
            DisplayAlertScenario(
                componentName = ComponentName.ScanBagGoCheckout,
                pageName = AnalyticsPageName.ScanBagGo.ScalePairing,
                message = DisplayAlertMessage.Message(message),
                alertType = AnalyticsObject.AlertType.ScanBagGo
            )
        )
    }

    /**
     * When myAction is null, previousUsageContext is sent as null instead of a custom context.
     */
    fun sendUserTapAnalytic(usageContext: String, myAction: String? = null) {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                AnalyticsPageName.ScanBagGo.ScalePairing,
                ComponentName.ScanBagGoCheckout,
                UsageContext.Custom(usageContext),
                StartNavigateExitApp.IsNotLeavingApp,
                previousUsageContext = myAction?.let { UsageContext.Custom(myAction) },
            )
        )
    }

    /**
     * Actions passed from the onboarding flow to its observer. onScanReceived posts
     * InvalidTerminalBarcode itself, while the other two arrive through onScoOnBoardingAction.
     */
    sealed class ScoOnBoardingCommunicator {
        object ReturnToBagAction : ScoOnBoardingCommunicator()
        object TransferToScoAction : ScoOnBoardingCommunicator()
        object InvalidTerminalBarcode : ScoOnBoardingCommunicator()
    }

    companion object {
        /**
         * Delay in milliseconds before onActivityCreate stops the scanner and requests onboarding.
         */
        const val SETTLING_DELAY = 500L
        /**
         * Fallback values for the error analytic. TransferToScoSwitchMap always uses the
         * description and uses the endpoint and response code only when no checkout service error
         * has been recorded.
         */
        const val ERROR_DESCRIPTION = "unable to scan"
        const val ERROR_ENDPOINT = "no relevant value"
        const val ERROR_RESPONSE_CODE = "-1"
    }
}
