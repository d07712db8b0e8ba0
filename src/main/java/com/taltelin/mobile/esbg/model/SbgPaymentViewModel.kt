/*
 * Decides which payment routes the Scan Bag Go payment screen offers and turns the user's choice
 * into one-shot UI events plus analytics scenarios. The weigh flag in weightPath, the chosen
 * paymentSelection and fromCheckout are the shared state. checkForRightPaymentPath and
 * proceedCheckOut both read the weigh flag. Eligibility for phone payment comes from a feature
 * flag, the bag manager and session preferences. Eligibility for the SCO transfer comes only from
 * the session's version. Because setWeighPath posts asynchronously, a read that follows it at once
 * may still see the old value.
 */
package com.taltelin.mobile.esbg.model

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.isDeliveryAvailable
import com.taltelin.mobile.analytics.isPickupAvailable
import com.taltelin.mobile.analytics.isShipAvailable
import com.taltelin.mobile.analytics.toAnalyticsModality
import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.StartCheckoutProductModality
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueCheckoutComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ContinueCheckoutScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartCheckoutComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartCheckoutScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowComponent
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.esbg.analytics.EsbgAnalytics
import com.taltelin.mobile.esbg.interactors.SbgBagManager
import com.taltelin.mobile.esbg.utils.SbgCurrentSessionPreferences
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.store.domain.EsbgVersion
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * View model logic associated with the Scan Bag Go Payment Screen.
 */
class SbgPaymentViewModel @Inject constructor(
    private val sbgBagManager: SbgBagManager,
    private val analyticsManager: AnalyticsManager,
    private val configurationComponent: ConfigurationComponent,
    private val applicationContext: Context,
    private val esbgAnalytics: EsbgAnalytics,
    private val sbgCurrentSessionPreferences: SbgCurrentSessionPreferences,
) : ViewModel() {

    /**
     * Only used to pick the page name for the weigh start-flow analytic: true reports WeighItems,
     * false reports the Cart page.
     */
    var fromCheckout: Boolean = false

    /**
     * Unset until setWeighPath is called, which isWeighPath treats as false.
     */
    private val _weightPath: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val weightPath: LiveData<Boolean> = _weightPath
    /**
     * Fired with call() and no payload when the user continues to pay by phone without needing to
     * weigh items.
     */
    private val _checkoutEvent: SingleLiveEvent<Any> = SingleLiveEvent()
    val checkoutEvent: LiveData<Any>
        get() = _checkoutEvent

    /**
     * Fired instead of checkoutEvent when phone payment is chosen but items still have to be
     * weighed.
     */
    private val _weighAtProduceScaleEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val weighAtProduceScaleEvent: LiveData<Unit>
        get() = _weighAtProduceScaleEvent

    /**
     * Fired whenever the SBG_LINE selection is confirmed, regardless of phone-pay eligibility.
     */
    private val _scoTransferEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val scoTransferEvent: LiveData<Unit>
        get() = _scoTransferEvent

    /**
     * Read by proceedCheckOut to choose its branch; defaults to MOBILE when the screen never
     * changes it.
     */
    var paymentSelection: PaymentSelections = PaymentSelections.MOBILE

    private val _paymentPathCommunicator: MutableLiveData<PaymentPathCommunicator> =
        MutableLiveData()
    val paymentPathCommunicator: LiveData<PaymentPathCommunicator> = _paymentPathCommunicator

    /**
     * Every value posted by postPaymentPathCommunicator leaves isWeighPath at its default of
     * false, so the weigh state reaches observers only through weightPath.
     */
    data class PaymentPathCommunicator(
        val isMobilePayEnabled: Boolean = false,
        val isScoTransferEnabled: Boolean = true,
        val isWeighPath: Boolean = false
    )

    enum class PaymentSelections {
        MOBILE, SBG_LINE
    }

    /**
     * Current value of [weightPath], false when it has not been set.
     */
    fun isWeighPath(): Boolean {
        return weightPath.value ?: false
    }

    fun setWeighPath(value: Boolean) {
        // postValue updates the value later on the main thread, so isWeighPath called right after
        // this can still return the previous flag.
        this._weightPath.postValue(value)
    }

    /**
     * Posts which payment paths are available for the current bag.
     */
    fun checkForRightPaymentPath() {
        // On the weigh path both options are posted as enabled without any eligibility check.
        // Otherwise a coroutine posts the computed result, so observers get it later.
        when (isWeighPath()) {
            true -> {
                postPaymentPathCommunicator(true, true)
            }
            else -> {
                checkIfQualifiedForMobilePayment()
            }
        }
    }

    private fun postPaymentPathCommunicator(
        isMobilePayEnabled: Boolean,
        isScoTransferEnabled: Boolean
    ) {
        _paymentPathCommunicator.postValue(
            PaymentPathCommunicator(
                isMobilePayEnabled = isMobilePayEnabled,
                isScoTransferEnabled = isScoTransferEnabled
            )
        )
    }

    /**
     * Posts whether mobile payment and the transfer to SCO are available.
     */
    @VisibleForTesting
    fun checkIfQualifiedForMobilePayment() = viewModelScope.launch {
        // Arguments are evaluated left to right, so the suspending phone-pay check finishes before
        // the SCO version is read.
        postPaymentPathCommunicator(isPayByPhoneEligible(), isTransferToScoEligible())
    }

    fun proceedCheckOut() = viewModelScope.launch {
        when (paymentSelection) {
            PaymentSelections.MOBILE -> {
                // Prompt the user to go to the weighPath.
                if (isWeighPath()) {
                    // Example: with fromCheckout false, the analytic reports CartAndList.Cart with
                    // the WeighItems component.
                    val pageName = when (fromCheckout) {
                        true -> AnalyticsPageName.ScanBagGo.WeighItems
                        false -> AnalyticsPageName.CartAndList.Cart
                    }
                    sendStartFlowAnalytic(pageName)

                    _weighAtProduceScaleEvent.call()
                } else {
                    // The UI event is fired before the analytic, which suspends while it builds
                    // the bag items, so navigation is not held up by analytics work.
                    _checkoutEvent.call()
                    sendPaymentSelectionAnalytic(ContinueCheckoutComponent.PayWithPhone(BasketIDType.ScanBagGo(getBagId())))
                }
            }
            PaymentSelections.SBG_LINE -> {
                // The transfer event and the PayAtCheckout analytic are sent first. Restriction
                // analytics follow only when phone payment is not allowed.
                _scoTransferEvent.call()

                // send analytics
                sendPaymentSelectionAnalytic(ContinueCheckoutComponent.PayAtCheckout(BasketIDType.ScanBagGo(getBagId())))

                // Eligibility is computed again here, so it reflects the bag at the moment of
                // confirmation, not the value posted earlier by checkForRightPaymentPath.
                if (!isPayByPhoneEligible()) {
                    // The localized force-to-SCO message is reported as the alert text, so the
                    // analytic carries the device's language.
                    val reason = applicationContext.getString(R.string.sbg_final_price_force_to_sco_message)
                    // send analytics what was selected and what was rejected and why
                    sendTransferToScoReasonAnalytic(reason)
                    sendRestrictionAnalytic()
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun isTransferToScoEligible(): Boolean {
        // Only a session whose version equals EsbgVersion.FULL may transfer; every other version
        // returns false.
        return sbgCurrentSessionPreferences.getCurrentSessionVersion() == EsbgVersion.FULL
    }

    /**
     * Mobile pay needs the feature to be enabled, only eligible bag items
     * and a session that is not audited.
     */
    private suspend fun isPayByPhoneEligible(): Boolean {
        // When the feature is off, the method returns before touching the bag manager or session
        // preferences.
        if (!configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.SCAN_BAG_GO_MOBILE_PAY)) {
            return false
        }
        val cannotPayWithPhone = sbgBagManager.checkIfBagItemsAreNotEligibleForPayment()
        // Example: eligible items (false) in an audited session (true) give !(false || true) =
        // false, so phone pay is refused.
        return !(cannotPayWithPhone || sbgCurrentSessionPreferences.shouldAuditSession())
    }

    /**
     * Sends start flow analytics
     */

    private fun sendStartFlowAnalytic(pageName: AnalyticsPageName) {
        esbgAnalytics.sendStartFlowAnalytics(
            pageName,
            StartFlowComponent.WeighItems
        )
    }

    /**
     * Sends analytic for the check out payment selection
     */
    private suspend fun sendPaymentSelectionAnalytic(componentOption: ContinueCheckoutComponent) {
        // Each bag entry becomes one product. A null primaryCategoryName becomes an empty string.
        // The unit price is the in-store promo price when present, otherwise the regular price,
        // converted to Double.
        val products = sbgBagManager.buildBagItems().map {
            ProductValueBuilder.ContinueCheckoutProduct(
                categoryIds = it.categoryIds,
                categoryNames = it.categoryNames,
                deliveryAvailable = it.isDeliveryAvailable(),
                productName = it.primaryCategoryName ?: "",
                quantity = it.productQuantityInBag,
                pickupAvailable = it.isPickupAvailable(),
                fulfillmentMethod = ModalityType.IN_STORE.toAnalyticsModality(),
                unitPrice = it.getPromoUnitPriceOrRegularUnitPrice(ModalityType.IN_STORE).toDouble(),
                shipAvailable = it.isShipAvailable(),
                upc = it.upc
            )
        }

        // Always reported on the CheckoutOptions page; componentOption alone tells phone payment
        // apart from pay at checkout.
        analyticsManager.sendScenarioAnalytics(
            ContinueCheckoutScenario(
                continueCheckoutComponent = componentOption,
                pageName = AnalyticsPageName.ScanBagGo.CheckoutOptions,
                products = products
            )
        )
    }

    /**
     * Sends the analytic to report the reason why the
     * mobile pay option is not available
     */

    private fun sendTransferToScoReasonAnalytic(msg: String) {

        analyticsManager.sendScenarioAnalytics(
            DisplayAlertScenario(
                ComponentName.CheckoutOptions,
                AnalyticsPageName.ScanBagGo.CheckoutOptions,
                DisplayAlertMessage.Message(msg),
                AnalyticsObject.AlertType.ScanBagGo
            )
        )
    }

    /**
     * Send analytic for restricted item type.
     */

    private suspend fun sendRestrictionAnalytic() {
        // The weighed and restricted flags of this result become the weighable and not-sellable
        // markers in the scenario below.
        val restrictionsReached = checkRestrictionType()
        val products = sbgBagManager.buildBagItems().map {
            ProductValueBuilder.StartCheckoutProduct(
                categoryIds = it.categoryIds,
                categoryNames = it.categoryNames,
                primaryCategoryName = it.primaryCategoryName ?: "",
                quantityOfProduct = it.productQuantityInBag,
                modality = StartCheckoutProductModality.InStore,
                productPrice = it.getPromoUnitPriceOrRegularUnitPrice(ModalityType.IN_STORE).toDouble(),
                upc = it.upc,
            )
        }
        // bagCountScanBagGoItems counts bag entries, not units: two entries of quantity 3 each
        // report 2.
        analyticsManager.sendScenarioAnalytics(
            StartCheckoutScenario(
                componentName = StartCheckoutComponent.Cart,
                pageName = AnalyticsPageName.CartAndList.Cart,
                viewItem = products,
                basketIdType = BasketIDType.ScanBagGo(getBagId()),
                bagCountScanBagGoItems = products.size,
                weighableItemsPresent = restrictionsReached.weighed,
                notSellableItemsPresent = restrictionsReached.restricted
            )
        )
    }

    /**
     * Check the type of restriction bag item has exceeded.
     */
    internal suspend fun checkRestrictionType() = sbgBagManager.restrictedItemTypes()

    /**
     * The session id is read and encoded on each call, so every analytic uses the bag manager's
     * current session.
     */
    private fun getBagId() = AnalyticStringFormatter.encodeBasketId(
        sbgBagManager.getSessionId()
    )

    /**
     * Send Init App scenario to analytics
     */
    fun sendInitApp(pageName: AnalyticsPageName) {
        // Forwards the given page name unchanged in an InitAppScenario and does not touch any
        // state of this view model.
        analyticsManager.sendScenarioAnalytics(
            InitAppScenario(pageName)
        )
    }
}
