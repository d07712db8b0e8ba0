/*
 * Drives the scan-bag-go checkout screens. On creation it loads the bag, then it picks a payment
 * card, fetches a final price and submits payment, exposing each result as LiveData and sending
 * analytics along the way. Price and payment are trigger-driven pipelines: writing fetchFinalPrice
 * or paymentRequest posts to a trigger LiveData, and switchMap starts a fresh liveData block that
 * emits Loading, then Content or Error. submitPayment can only build a request once the price
 * pipeline holds Content, so the price must be fetched and observed first. A successful payment
 * saves the receipt, moves the checkout state to Confirmation and empties the bag, while lite
 * sessions turn most failures into one SbgLightException.
 */
package com.taltelin.mobile.esbg.model

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.analytics.isDeliveryAvailable
import com.taltelin.mobile.analytics.isPickupAvailable
import com.taltelin.mobile.analytics.isShipAvailable
import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder
import com.taltelin.mobile.analyticsmanager.com.taltelin.mobile.analyticsmanager.CustomerFacingServiceErrorDataHolder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.SubmitOrderProductModality
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SubmitOrderComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SubmitOrderFulfillmentMethod
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SubmitOrderScenario
import com.taltelin.mobile.checkout.domain.InStorePosPayNowRequest
import com.taltelin.mobile.checkout.domain.InStorePosPayNowResponse
import com.taltelin.mobile.checkout.domain.InstorePosFinalPriceResponse
import com.taltelin.mobile.checkout.payment.PaymentCards
import com.taltelin.mobile.checkout.payment.PaymentCards.CardsResponseResult.CardsResponseError
import com.taltelin.mobile.checkout.payment.PaymentCards.CardsResponseResult.CardsResponseSuccess
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.esbg.builders.SbgSessionBuilder
import com.taltelin.mobile.esbg.interactors.SbgBagManager
import com.taltelin.mobile.esbg.interactors.SbgPayManager
import com.taltelin.mobile.esbg.model.data.PaymentConfirmationState
import com.taltelin.mobile.esbg.model.data.SBGConfirmationStyle
import com.taltelin.mobile.esbg.model.data.SbgConfirmationViewData
import com.taltelin.mobile.esbg.utils.SbgCurrentSessionPreferences
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.store.domain.EsbgVersion
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.fraudcheck.InAuthFraudService
import com.taltelin.mobile.viewmodel.SingleLiveEvent

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Values here are written with postValue, so getters that read a LiveData value back, such as
 * selectedCard, sbgPayEnabled or checkoutState, return the old value until the main thread handles
 * the post. Code that writes and then reads in the same call sees the previous value.
 */
class SbgCheckoutViewModel @Inject constructor(
    private val bagManager: SbgBagManager,
    private val paymentCards: PaymentCards,
    private val customerProfileProvider: CustomerProfileRepository,
    private val sbgCheckoutManager: SbgCheckoutManager,
    private val sbgPayManager: SbgPayManager,
    private val inAuthFraudService: InAuthFraudService,
    private val sbgCurrentSessionPreferences: SbgCurrentSessionPreferences,
    private val sbgSessionBuilder: SbgSessionBuilder,
    private val analyticsManager: AnalyticsManager,
    private val analyticHolder: AnalyticHolder,
    private val configurationComponent: ConfigurationComponent
) : ViewModel() {
    /**
     * This class only reads this property, in updatePayButtonState. It is separate from
     * finalPrice, which comes from finalPriceLiveData, so the pay button stays disabled until a
     * caller assigns this property.
     */
    var finalPriceResponse: InstorePosFinalPriceResponse? = null

    private val mutableSelectedCardLiveData: MutableLiveData<PaymentCard> = MutableLiveData()
    internal val selectedCardLiveData: LiveData<PaymentCard>
        get() = mutableSelectedCardLiveData

    /**
     * Backed by the selected-card LiveData with no separate field. For example, right after
     * updateCard(card) the getter may still return the earlier card until the post lands, which
     * matters for saveCurrentSessionReceiptInfo and submitPayment, since both read it.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var selectedCard: PaymentCard?
        get() = mutableSelectedCardLiveData.value
        set(value) {
            mutableSelectedCardLiveData.postValue(value)
        }
    /**
     * Mirrors the pay-button event, and reading it returns false when no value has ever been
     * posted.
     */
    private var sbgPayEnabled: Boolean
        get() = sbgPayNowButtonState.value ?: false
        set(value) = sbgPayNowButtonState.postValue(value)

    /**
     * Non-null only while the last emission of finalPriceLiveData is Content. During Loading or
     * after an Error it is null, so submitPayment builds no request and the pay analytic falls
     * back to an empty order id and a zero total.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val finalPrice: InstorePosFinalPriceResponse?
        get() = (finalPriceLiveData.value as? Content)?.data

    private val checkoutState: SbgCheckoutState?
        get() = checkoutStateLiveData.value

    internal val checkoutStateLiveData: LiveData<SbgCheckoutState>
        get() = mutableCheckoutStateLiveData
    /**
     * Seeded synchronously with Overview so checkoutState is not null before the first posted
     * state arrives.
     */
    private val mutableCheckoutStateLiveData: MutableLiveData<SbgCheckoutState> =
        MutableLiveData<SbgCheckoutState>().apply {
            value = SbgCheckoutState.Overview
        }

    private fun setCheckoutState(sbgCheckoutState: SbgCheckoutState) {
        mutableCheckoutStateLiveData.postValue(sbgCheckoutState)
    }
    private val _sessionConfirmationLiveData = MutableLiveData<PaymentConfirmationState>()
    val sessionConfirmationLiveData: LiveData<PaymentConfirmationState> =
        _sessionConfirmationLiveData

    private val sbgPayNowButtonState = SingleLiveEvent<Boolean>()
    val sbgPayButtonState: SingleLiveEvent<Boolean> = sbgPayNowButtonState

    /**
     * The button is enabled only when a card is selected, finalPriceResponse is set and that card
     * is not expired; if any of these is missing, false is posted.
     */
    fun updatePayButtonState() {
        val localSelectedCard = selectedCard
        sbgPayEnabled =
            localSelectedCard != null &&
            finalPriceResponse != null &&
            !localSelectedCard.isExpired
    }

    private var addedProducts = MutableLiveData<List<SbgEnrichedProduct>>()
    val sbgBagProducts: LiveData<List<SbgEnrichedProduct>> = addedProducts

    /**
     * Trigger for the final-price pipeline, and fetchFinalTotal is the same object. switchMap
     * ignores the posted value, so setting fetchFinalPrice to false also starts a new fetch, just
     * as true does.
     */
    private val retryFinalTotal = SingleLiveEvent<Boolean>()
    private val fetchFinalTotal = retryFinalTotal
    var fetchFinalPrice: Boolean
        get() = fetchFinalTotal.value ?: false
        set(value) {
            retryFinalTotal.postValue(value)
        }

    /**
     * Counts how many plain service errors are shown as retryable before errors switch to
     * ForceToScoException. It is never reset here, so it counts across every fetch for the life of
     * this ViewModel.
     */
    private var retryCount = 1

    /**
     * Each trigger replaces the previous block. The liveData block only runs while
     * finalPriceLiveData has an active observer, so nothing is fetched unless the screen observes
     * it.
     */
    val finalPriceLiveData: LiveData<Lce<InstorePosFinalPriceResponse>> = fetchFinalTotal.switchMap {
        liveData<Lce<InstorePosFinalPriceResponse>> {
            emit(Loading)
            val currentSessionId = bagManager.getSessionId()
            // Fraud logs are sent in a separate coroutine that the price request does not wait
            // for, so a slow log call does not hold up the price.
            viewModelScope.launch {
                inAuthFraudService.sendLogs(currentSessionId)
            }
            val response = sbgCheckoutManager.getSbgFinalPriceForBag(
                bagManager.createBagRequest(
                    currentSessionId
                )
            )
            // Looked up once per fetch and passed to each service-error analytic below.
            val serviceErrorEvent = analyticHolder
                .getServiceErrorEventForFeature(ErrorEventConstants.CHECKOUT)
            when (response) {
                is SbgCheckoutManager.ScanBagGoCheckoutResult.ForceToSco -> {
                    // In this branch the analytic is sent before the lite check, so lite sessions
                    // report it too, unlike the generic Error branch.
                    sendServiceErrorsAnalytic(
                        errorDescription = response.errorMessage,
                        errorEvent = serviceErrorEvent
                    )
                    emit(
                        Error(
                            if (isEsbgLiteActive()) {
                                buildEsbgLightError()
                            } else {
                                ForceToScoException(
                                    response.errorTitle,
                                    response.errorMessage
                                )
                            }
                        )
                    )
                }
                is SbgCheckoutManager.ScanBagGoCheckoutResult.MaxQuantityError -> {
                    // Only an alert analytic is sent here, not a service error, and the offending
                    // items travel in the exception for the UI to show.
                    fireDisplayAlertAnalytic(response.errorMessage)
                    emit(
                        Error(
                            MaxQuantityItemException(
                                response.errorTitle,
                                response.errorMessage,
                                response.items
                            )
                        )
                    )
                }
                is SbgCheckoutManager.ScanBagGoCheckoutResult.Error -> {
                    // Lite sessions skip both the analytic and the retry counter, so retryCount is
                    // left untouched.
                    if (isEsbgLiteActive()) {
                        emit(Error(buildEsbgLightError()))
                    } else if (retryCount > 0) {
                        // retryCount starts at 1. The first non-lite Error decrements it to 0 and
                        // emits a retryable ApplicationException. The next Error finds 0, takes
                        // the else branch and emits ForceToScoException.
                        retryCount -= 1
                        sendServiceErrorsAnalytic(
                            errorDescription = response.errorMessage,
                            errorEvent = serviceErrorEvent
                        )
                        emit(
                            Error(
                                ApplicationException(
                                    response.errorTitle,
                                    response.errorMessage
                                )
                            )
                        )
                    } else {
                        sendServiceErrorsAnalytic(
                            errorDescription = response.errorMessage,
                            errorEvent = serviceErrorEvent
                        )
                        emit(
                            Error(
                                ForceToScoException(
                                    response.errorTitle,
                                    response.errorMessage
                                )
                            )
                        )
                    }
                }
                is SbgCheckoutManager.ScanBagGoCheckoutResult.FinalPriceSuccess -> {
                    emit(
                        Content(response.response)
                    )
                }
                else -> {}
            }
            // Runs after every outcome, including result kinds that match no branch; those leave
            // Loading as the last emission.
            updatePayButtonState()
        }
    }

    /**
     * Trigger for the payment pipeline, and doPayment is the same object. Each posted request,
     * including a repeated one, starts a new pay attempt through a new liveData block.
     */
    private val retryPayment = MutableLiveData<InStorePosPayNowRequest>()
    private val doPayment = retryPayment
    var paymentRequest: InStorePosPayNowRequest?
        get() = doPayment.value
        set(value) {
            retryPayment.postValue(value)
        }

    val paymentStatusLiveData: LiveData<Lce<InStorePosPayNowResponse>> = doPayment.switchMap { request ->
        liveData<Lce<InStorePosPayNowResponse>> {
            emit(Loading)
            when (val payNowResult = sbgPayManager.sbgPayNow(request)) {
                is SbgPayManager.Result.PaymentAuthFraudFailed -> {
                    emit(
                        Error(
                            if (isEsbgLiteActive()) {
                                buildEsbgLightError()
                            } else {
                                // Each LINE_BREAK in the message becomes HTML_LINE_BREAK. For
                                // example, two sentences separated by one newline reach the dialog
                                // joined by a single <br>.
                                PaymentAuthFraudException(
                                    payNowResult.errorTitle,
                                    payNowResult.errorMessage.replace(
                                        LINE_BREAK,
                                        HTML_LINE_BREAK
                                    )
                                )
                            }
                        )
                    )
                }
                is SbgPayManager.Result.Error -> {
                    emit(
                        Error(
                            if (isEsbgLiteActive()) {
                                buildEsbgLightError()
                            } else {
                                ApplicationException(
                                    payNowResult.errorTitle,
                                    payNowResult.errorMessage
                                )
                            }
                        )
                    )
                }
                is SbgPayManager.Result.Success -> {
                    // The response is stored before the receipt is saved and emitted, so
                    // saveCurrentSessionReceiptInfo and later readers of paymentResponse see this
                    // payment. The receipt also records whichever card selectedCard holds at this
                    // moment.
                    paymentResponse = payNowResult.response
                    saveCurrentSessionReceiptInfo(paymentResponse)
                    emit(Content(paymentResponse))
                    updateCheckoutState(SbgCheckoutState.Confirmation())
                    // The bag is cleared last, in its own coroutine, after Content and the
                    // Confirmation state are posted, so clearing it does not delay the emission.
                    dropScanBagGoBagItems()
                }
            }
        }
    }

    /**
     * Holds an empty response until a payment succeeds, and after that the latest successful
     * response.
     */
    internal var paymentResponse: InStorePosPayNowResponse = InStorePosPayNowResponse()

    /**
     * This block must stay below the properties it uses. Kotlin runs initializers in source order,
     * so moving it higher would call setCheckoutState and getCurrentBag before their LiveData
     * fields exist. It posts Overview again on top of the seeded value and starts loading the bag
     * products.
     */
    init {
        updateCheckoutState(SbgCheckoutState.Overview)
        getCurrentBag()
    }

    private fun findCardById(
        cardsResponse: CardsResponseSuccess,
        cardId: String
    ) {
        // If no card has the requested id, the selection is set to null rather than kept.
        val preSelectedCard = cardsResponse.response.cards.find { it.id == cardId }
        selectedCard = preSelectedCard
    }

    internal fun overviewInitializer() {
        // Cards are fetched only when nothing is selected yet, so returning to the overview keeps
        // a card the user already picked. Because selectedCard is posted, two quick calls can both
        // see null and both fetch.
        if (selectedCard == null) {
            getCard()
        }
    }

    /**
     * An empty cardId means pick the default card, and a non-empty one means select that exact
     * card. Nothing changes when the profile id is null or empty or when the cards call returns an
     * error, so the current selection stays as it was.
     */
    private fun getCard(cardId: String = "") = viewModelScope.launch {
        val profileId = customerProfileProvider.getProfileId()
        if (!profileId.isNullOrEmpty()) {
            val cardsResponse = paymentCards.getCardsForProfileSync(profileId, cardId)
            when (cardsResponse) {
                is CardsResponseError -> {
                    // Do nothing here
                }
                is CardsResponseSuccess -> {
                    if (cardId.isEmpty()) {
                        findDefaultCard(cardsResponse)
                    } else {
                        findCardById(cardsResponse, cardId)
                    }
                }
            }
        }
    }

    fun getCardId(cardId: String) {
        getCard(cardId)
    }

    fun updateCard(card: PaymentCard?) {
        selectedCard = card
    }

    /**
     * Sorting by isDefault and then by id puts non-default cards first, and reversing brings
     * default cards to the front with the highest id first. For cards 1 (not default), 2 (default)
     * and 3 (default) the order becomes 3, 2, 1, and card 3 is chosen. With no default card the
     * highest id wins, and an empty list yields null. Ids compare as strings, so "9" ranks above
     * "10".
     */
    private fun findDefaultCard(cardsResponse: CardsResponseSuccess) {
        selectedCard = cardsResponse.response.cards
            .sortedWith(compareBy({ it.isDefault }, { it.id }))
            .reversed()
            .firstOrNull()
    }

    /**
     * Acts as one back step: from the bag view to the overview, and from the overview to Finish,
     * while Confirmation and other states ignore it. It reads the last applied state, so a state
     * posted moments earlier may not be seen yet.
     */
    fun revertOneViewState() {
        when (checkoutState) {
            is SbgCheckoutState.ViewBag -> updateCheckoutState(SbgCheckoutState.Overview)
            is SbgCheckoutState.Overview -> updateCheckoutState(SbgCheckoutState.Finish)
            else -> {
                // do nothing
            }
        }
    }

    fun updateCheckoutState(state: SbgCheckoutState) {
        setCheckoutState(state)
    }

    /**
     * Posts the bag items once, at creation, and does not refresh the list here when the bag
     * changes later.
     */
    private fun getCurrentBag() = viewModelScope.launch {
        addedProducts.postValue(bagManager.buildBagItems())
    }

    suspend fun getBagCount(): Int = bagManager.getBagItemCount()

    /**
     * Combines the current card and the pay response into stored preferences, which
     * loadCurrentSessionConfirmedInfo reads back later.
     */
    private fun saveCurrentSessionReceiptInfo(sessionConfirmationResponse: InStorePosPayNowResponse) {
        sbgCurrentSessionPreferences.saveCurrentSessionConfirmation(
            sbgSessionBuilder.createPreferences(
                selectedCard,
                sessionConfirmationResponse
            )
        )
    }

    /**
     * Posts NoSessionData when nothing was saved. Otherwise the saved data is shown as a QR code
     * when getCurrentSessionAssociateApp returns true, and as a barcode when it returns false.
     */
    fun loadCurrentSessionConfirmedInfo() {
        val savedConfirmationViewData = sbgCurrentSessionPreferences.getCurrentSessionConfirmation()
        if (savedConfirmationViewData != null) {
            _sessionConfirmationLiveData.postValue(
                PaymentConfirmationState.SessionDataAvailable(
                    SbgConfirmationViewData(
                        savedConfirmationViewData,
                        if (sbgCurrentSessionPreferences.getCurrentSessionAssociateApp()) {
                            SBGConfirmationStyle.QR_CODE
                        } else {
                            SBGConfirmationStyle.BARCODE
                        }
                    )
                )
            )
        } else {
            _sessionConfirmationLiveData.postValue(PaymentConfirmationState.NoSessionData)
        }
    }

    /**
     * Does nothing unless the price pipeline holds Content. When it does, the new request is
     * posted to paymentRequest, which starts paymentStatusLiveData. With no selected card, the
     * request is built with an empty card id.
     */
    suspend fun submitPayment() {
        finalPrice?.let {
            paymentRequest = sbgPayManager.createPayRequest(it, selectedCard?.id ?: "")
        }
    }

    private fun dropScanBagGoBagItems() = viewModelScope.launch {
        bagManager.deleteAllItemsFromBagRepository(true)
    }

    fun sendUserTapAnalytic(usageContext: String, myAction: String? = null) {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                pageName = AnalyticsPageName.ScanBagGo.SubmitOrder,
                componentName = ComponentName.ScanBagGoCheckout,
                usageContext = UsageContext.Custom(usageContext),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp,
                previousUsageContext = myAction?.let { UsageContext.Custom(it) },
            )
        )
    }

    /**
     * The product list is rebuilt from the bag manager at send time rather than taken from
     * sbgBagProducts, so it reflects the bag at that moment. If this runs after a successful
     * payment has started clearing the bag, the list may not match what was paid for.
     */
    fun sendUserPayAnalytic() = viewModelScope.launch {
        analyticsManager.sendScenarioAnalytics(
            SubmitOrderScenario(
                pageName = AnalyticsPageName.ScanBagGo.SubmitOrder,
                component = SubmitOrderComponent.ScanBagGoCheckout,
                products = bagManager.buildBagItems().map { item ->
                    with(item) {
                        // Revenue is the quantity times the in-store unit price, using the promo
                        // price when one applies: 3 items at 2.50 give 7.5. A missing category
                        // becomes an empty string, and a missing title falls back to the upc.
                        ProductValueBuilder.SubmitOrderProduct(
                            deliveryAvailable = isDeliveryAvailable(),
                            ebt = isEbtItem,
                            megaEventId = ProductMegaEvent.IsNotFromMegaEvent,
                            productCategory = primaryCategoryName ?: "",
                            quantity = productQuantityInBag,
                            revenue = productQuantityInBag *
                                getPromoUnitPriceOrRegularUnitPrice(ModalityType.IN_STORE).toDouble(),
                            pickupAvailable = isPickupAvailable(),
                            submitOrderProductModality = SubmitOrderProductModality.InStore,
                            unitPrices =
                                getPromoUnitPriceOrRegularUnitPrice(ModalityType.IN_STORE).toDouble(),
                            shipAvailable = isShipAvailable(),
                            productName = title ?: upc,
                            promoUnitPriceAvailability = isPromoPriceAvailable(ModalityType.IN_STORE)
                        )
                    }
                },
                basketIdType = BasketIDType
                    .ScanBagGo(basketId = AnalyticStringFormatter.encodeBasketId(bagManager.getSessionId())),
                fulfillmentMethod = SubmitOrderFulfillmentMethod.IsInStore,
                orderId = finalPrice?.sessionId ?: "",
                paymentMethod = AnalyticsObject.PaymentMethod.CreditCard,
                paymentTypesAvailable = listOf(
                    AnalyticsObject.PaymentMethod.CreditCard.value,
                    AnalyticsObject.PaymentMethod.PayAtStore.value
                ),
                total = finalPrice?.totalOrderAmount ?: 0.00
            )
        )
    }

    /**
     * Sent from the order confirmation page when the user heads home, with no previous usage
     * context.
     */
    fun sendUserBackToHomeAnalytic() {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                pageName = AnalyticsPageName.ScanBagGo.OrderConfirmation,
                componentName = ComponentName.OrderComplete,
                usageContext = UsageContext.Custom(HOME),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    private fun fireDisplayAlertAnalytic(errorMessage: String) {
        analyticsManager.sendScenarioAnalytics(
            DisplayAlertScenario(
                componentName = ComponentName.ScanBagGoCheckout,
                pageName = AnalyticsPageName.ScanBagGo.SubmitOrder,
                message = DisplayAlertMessage.Message(errorMessage),
                alertType = AnalyticsObject.AlertType.ScanBagGo
            )
        )
    }

    /**
     * A session counts as lite only when its stored version equals EsbgVersion.LITE. The
     * preference is read again on every call, so a version change takes effect on the next result.
     */
    private fun isEsbgLiteActive(): Boolean {
        return sbgCurrentSessionPreferences.getCurrentSessionVersion() == EsbgVersion.LITE
    }

    private fun buildEsbgLightError(): SbgLightException {
        return SbgLightException()
    }

    /**
     * Each call reports a single error. A null description becomes an empty string, and a missing
     * error event reports the endpoint as NO_RELEVANT_VALUE and the response code as
     * NO_RESPONSE_CODE.
     */
    private fun sendServiceErrorsAnalytic(
        errorDescription: String?,
        errorEvent: CustomerFacingServiceErrorDataHolder?
    ) {
        analyticsManager.sendScenarioAnalytics(
            CustomerFacingServiceErrorScenario(
                componentName = ComponentName.ScanBagGo,
                pageName = AnalyticsPageName.ScanBagGo.SubmitOrder,
                errors = listOf(
                    ErrorObject.CustomerFacingError(
                        errorCategory = AnalyticsObject.ErrorCategory.ScanBagGo,
                        errorDescription = errorDescription ?: "",
                        endpoint = errorEvent?.endpoint ?: NO_RELEVANT_VALUE,
                        responseCode = errorEvent?.responseCode ?: NO_RESPONSE_CODE
                    )
                )
            )
        )
    }

    /**
     * The same link text is sent as both the current and the previous usage context.
     */
    fun sendButtonClickedOnErrorDialogAnalytic(linkText: String) {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                pageName = AnalyticsPageName.ScanBagGo.SubmitOrder,
                componentName = ComponentName.ScanBagGoCheckout,
                usageContext = UsageContext.Custom(linkText),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp,
                previousUsageContext = UsageContext.Custom(linkText)
            )
        )
    }

    fun sendInitApp(pageName: AnalyticsPageName) {
        analyticsManager.sendScenarioAnalytics(
            InitAppScenario(
                pageName = pageName
            )
        )
    }

    companion object {
        /**
         * HTML_LINE_BREAK and LINE_BREAK are used together to rewrite fraud-failure messages for
         * display in the error dialog.
         */
        const val HTML_LINE_BREAK = "<br>"
        const val LINE_BREAK = "\n"
        const val HOME = "home"
        const val NO_RELEVANT_VALUE = "no relevant value"
        const val NO_RESPONSE_CODE = "-1"
        const val ORDER_COMPLETE = "order complete"
    }
}
