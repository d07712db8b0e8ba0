/*
 * A view model for a scan-and-bag shopping screen that turns scanner results into product details,
 * bag changes, routing choices and analytics events, each exposed to the UI through LiveData. Bag
 * contents flow from sbgBagManager.bagLiveData through a MediatorLiveData into
 * onBagItemsRepoChange, which rebuilds enriched products and then posts the toolbar totals, the
 * attention-flag pair and the categorized lists. The two bottom-sheet state properties act as
 * inputs: their setters recompute whether the scanner is frozen, the tap-to-view prompt, bag focus
 * under TalkBack and checkout-button visibility. Its LiveData-backed properties write through
 * postValue, so a getter read straight after a set can still return the old value. Analytics calls
 * rebuild the basket id from the bag manager's session id on every use.
 */
package com.taltelin.mobile.esbg.model

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.taltelin.mobile.analytics.analyticsMonetizationDetails
import com.taltelin.mobile.analytics.deliveryEligibility
import com.taltelin.mobile.analytics.isDeliveryAvailable
import com.taltelin.mobile.analytics.isPickupAvailable
import com.taltelin.mobile.analytics.isShipAvailable
import com.taltelin.mobile.analytics.pickupEligibility
import com.taltelin.mobile.analytics.shipEligibility
import com.taltelin.mobile.analytics.toAnalyticsModality
import com.taltelin.mobile.analytics.events.transforms.addToCartAnalyticProduct
import com.taltelin.mobile.analytics.events.transforms.addToCartCouponsFromProduct
import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder
import com.taltelin.mobile.analyticsmanager.com.taltelin.mobile.analyticsmanager.extensions.sendScenarioAnalytics
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.StartCheckoutProductModality
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartFilter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartPostOrder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ScanItemComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ScanItemScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartCheckoutComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartCheckoutScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ToggleItComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ToggleItScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UserConstraintErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewCartComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewCartScenario
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.components.Event
import com.taltelin.mobile.components.network_notification.NetworkMonitor
import com.taltelin.mobile.components.network_notification.NetworkStatus
import com.taltelin.mobile.coupon.list.model.AnalyticsScopeWithStandardCoupons
import com.taltelin.mobile.esbg.analytics.EsbgAnalytics
import com.taltelin.mobile.esbg.interactors.SbgBagManager
import com.taltelin.mobile.esbg.repository.SbgAuditManager
import com.taltelin.mobile.esbg.utils.SbgCurrentSessionPreferences
import com.taltelin.mobile.instore.utils.StoreConfigurationManager
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.scanner.util.BarcodeSymbologyConverter
import com.taltelin.mobile.store.domain.ScaleType
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.dm7.barcodescanner.zbar.Result

/**
 * State is kept as pairs of a private mutable holder and a public read-only view of the same
 * instance. networkMonitor is not stored; it is only used to build networkStatusLiveData.
 */
@Suppress("LargeClass")
class SbgHomeViewModel @Inject constructor(
    internal val sbgBagManager: SbgBagManager,
    networkMonitor: NetworkMonitor,
    private val sbgCurrentSessionPreferences: SbgCurrentSessionPreferences,
    private val storeConfigurationManager: StoreConfigurationManager,
    private val analyticsManager: AnalyticsManager,
    private val analyticHolder: AnalyticHolder,
    private val esbgAnalytics: EsbgAnalytics,
    private val userModalityManager: UserModalityManager,
    private val sbgAuditManager: SbgAuditManager
) : ViewModel() {

    /**
     * Live data holding the details of the last scanned product.
     */
    private var productDetails = MutableLiveData<SbgEnrichedProduct>()
    /**
     * Written only through the sbgProductDetails setter, which posts, so observers see a new
     * product on a later main-thread pass.
     */
    val liveProductDetails: LiveData<SbgEnrichedProduct> = productDetails

    /**
     * Each route is wrapped in a new Event by updateRoutingState; only getRoutingOption produces
     * routes.
     */
    private val _routingState = MutableLiveData<Event<EsbgRoutingOption>>()
    val routingState: LiveData<Event<EsbgRoutingOption>> = _routingState

    /**
     * Rebuilt by updateBottomBarData on every bag change, holding the estimated total and the
     * formatted item count.
     */
    private var toolBarDataMutableLiveData = MutableLiveData<SbgToolbarData>()
    val sbgToolbarData: LiveData<SbgToolbarData> = toolBarDataMutableLiveData

    /**
     * True while processProductScanResult waits on createSbgProduct and false once it returns;
     * written through the private fetchingDetails property.
     */
    private val fetchProductDetails = SingleLiveEvent<Boolean>()
    val fetchingProductDetails: SingleLiveEvent<Boolean> = fetchProductDetails

    /**
     * Posted true by onMaxErrorsFalse, and only when a max-quantity analytic was sent since the
     * last resolution.
     */
    private val resolvedMaxQuantityErrorSingleLiveData = SingleLiveEvent<Boolean>()
    val resolvedMaxQuantityErrorLiveData: LiveData<Boolean> = resolvedMaxQuantityErrorSingleLiveData

    /**
     * LiveData tracking whether a barcode scan has found a product.
     */
    private val productNotFound = SingleLiveEvent<Boolean>()
    /**
     * Set true for a SbgProductNotFound response and false for SbgProductFound; any other response
     * leaves it as it was.
     */
    val itemNotFound: SingleLiveEvent<Boolean> = productNotFound

    /**
     * LiveData tracking current visibility state for the bottom checkout button.
     */
    private val showCheckout = SingleLiveEvent<Boolean>()
    /**
     * Posted only by updateCheckoutButtonVisibility, which ignores bag-sheet states other than
     * collapsed and expanded.
     */
    val showCheckoutButton: SingleLiveEvent<Boolean> = showCheckout

    /**
     * Current state of the SBG product details sheet.
     * This informs current visibility status such as "collapsed" and "expanded".
     */
    var sbgProductSheetState: Int = BottomSheetBehavior.STATE_COLLAPSED
        set(value) {
            // The field is stored first because updateScannerState reads sbgProductSheetState to
            // decide the freeze.
            field = value
            // Every state except collapsed, including dragging and settling, recomputes the
            // freeze; moving to collapsed does not post a new freeze from this setter.
            if (value != BottomSheetBehavior.STATE_COLLAPSED) {
                updateScannerState()
            }
            // Every state but expanded, collapsed included, shows tap-to-view again. This post
            // comes after updateScannerState, so that freeze check still saw the earlier tapToView
            // value.
            if (value != BottomSheetBehavior.STATE_EXPANDED) {
                updateTapToViewVisibility(true)
            }
        }

    /**
     * Current state of the SBG bag bottom sheet.
     * This informs current visibility status such as "collapsed" and "expanded".
     */
    var sbgBagBottomSheetState: Int = BottomSheetBehavior.STATE_COLLAPSED
        set(value) {
            // Stored before the calls below, since updateScannerState and
            // updateCheckoutButtonVisibility both read this property.
            field = value
            // Only settled states refresh the freeze and focus, so intermediate drag and settle
            // states post nothing here.
            if (value == BottomSheetBehavior.STATE_COLLAPSED || value == BottomSheetBehavior.STATE_EXPANDED) {
                updateScannerState()
                // Focus is posted only when the bag manager reports TalkBack as enabled.
                if (sbgBagManager.isTalkBackEnabled) {
                    updateBagFocus(value)
                }
            }
            // Called for every state; non-settled states fall through its when without posting.
            updateCheckoutButtonVisibility()
        }

    /**
     * LiveData tracking whether TapToView should currently be shown.
     */
    private val tapToView = SingleLiveEvent<Boolean>()
    /**
     * Starts true from init. updateScannerState and onContinueToScanItems read its value directly,
     * which does not include a post still waiting on the main thread.
     */
    val showTapToView: SingleLiveEvent<Boolean> = tapToView

    /**
     * When true, the checkout button should be enabled.
     */
    private val sbgCheckOutButtonState = SingleLiveEvent<Boolean>()
    /**
     * Same instance as sbgCheckOutButtonState, exposed for observers.
     */
    val sbgPayButtonState: SingleLiveEvent<Boolean> = sbgCheckOutButtonState

    /**
     * Nothing in this class writes this property; the setter posts, so a read right after a write
     * returns the previous value.
     */
    var sbgCheckoutButtonEnabled: Boolean?
        get() = sbgCheckOutButtonState.value
        set(value) = sbgCheckOutButtonState.postValue(value)

    /**
     * Mutable live data to talk to Sbg Home screen and perform various actions on the view.
     */
    private val sbgHomeCommunicator = MutableLiveData<ScanBagGoHomeCommunicator>()
    /**
     * Carries FreezeScanner, ShowPaymentPath and StartScanning commands. As with any LiveData,
     * several posts made before the main thread runs are merged, and only the last one reaches
     * observers.
     */
    val scanBagGoHomeCommunicator: LiveData<ScanBagGoHomeCommunicator> = sbgHomeCommunicator

    private val sbgBagFocus = MutableLiveData<Boolean>()
    /**
     * True means the bag sheet is not collapsed; since only settled states reach updateBagFocus,
     * true in practice means expanded.
     */
    val sbgBagFocusChange: LiveData<Boolean> = sbgBagFocus

    private fun updateBagFocus(bagState: Int) {
        sbgBagFocus.postValue(bagState != BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * Only NetworkStatus.Available triggers a price refetch; other statuses are ignored.
     */
    private fun networkStatusChanged(networkStatus: NetworkStatus) {
        if (networkStatus == NetworkStatus.Available) {
            fetchNeededPrices()
        }
    }

    /**
     * Transformations.map runs its function only while this LiveData has an active observer, so
     * prices are refetched on reconnect only if the UI observes it. It emits Unit.
     */
    val networkStatusLiveData: LiveData<Unit> = Transformations.map(networkMonitor) {
        networkStatusChanged(it)
    }

    /**
     * Each read forwards to the bag manager's LiveData, so observers attach directly to that
     * source.
     */
    val itemRestrictionLiveData: LiveData<SbgBagManager.SbgQuantityErrorData>
        get() = sbgBagManager.hasQuantityRestrictionLiveData

    // bag backing list
    private val bagMediatorLiveData = MediatorLiveData<SbgCategorizedProduct>()
    val bagItemsLiveData: LiveData<SbgCategorizedProduct> = bagMediatorLiveData

    /**
     * Tap-to-view starts visible. The bag source added here is active only while bagItemsLiveData
     * has an active observer, so bag changes are not processed when no one observes it.
     */
    init {
        updateTapToViewVisibility(true)
        bagMediatorLiveData.addSource(sbgBagManager.bagLiveData) {
            onBagItemsRepoChange(it)
        }
    }

    // backing data
    private val currentBagItems = mutableListOf<SbgEnrichedProduct>()

    /**
     * Each call launches its own coroutine, and all of them clear and refill the one
     * currentBagItems list before posting.
     */
    private fun onBagItemsRepoChange(repoItems: List<SbgBagItem>?) = viewModelScope.launch {
        // A null repo list is treated as empty, which yields a zero count, Pair(false, 0) and
        // empty categories.
        val items = repoItems?.run { sbgBagManager.buildEnrichedProducts(this) } ?: emptyList()
        // The list is a val, so it is cleared and refilled in place rather than replaced.
        currentBagItems.clear()
        currentBagItems.addAll(items)
        // Toolbar totals, then the attention pair, then the categorized lists are posted in that
        // order from the same snapshot.
        updateBottomBarData(currentBagItems)
        buildActionTogglePair(currentBagItems)
        bagMediatorLiveData.postValue(buildCategorizedProducts(currentBagItems))
    }

    /**
     * Only items with needAttention are sorted. Weight-required items that are not yet weighed go
     * to weighItems, non-weight items go to otherItems, and flagged items that are already weighed
     * appear only in allItems. For example, flagged unweighed produce, flagged weighed produce and
     * a flagged regular item give weighItems = [unweighed produce] and otherItems = [regular
     * item].
     */
    private fun buildCategorizedProducts(
        products: List<SbgEnrichedProduct>
    ): SbgCategorizedProduct {
        val weightItems = products
            .filter { it.needAttention && it.weightRequiredItem && !it.isWeighed }.toMutableList()

        val nonWeightItems = products
            .filter { it.needAttention && !it.weightRequiredItem }.toMutableList()

        return SbgCategorizedProduct(
            allItems = products,
            weighItems = weightItems,
            otherItems = nonWeightItems
        )
    }

    /**
     * Posts whether any item needs attention together with how many do; two flagged items give
     * Pair(true, 2), none gives Pair(false, 0).
     */
    private fun buildActionTogglePair(products: List<SbgEnrichedProduct>) {
        val flaggedItems = products.filter { it.needAttention }
        if (flaggedItems.isEmpty()) {
            _sbgActionTogglePair.postValue(Pair(false, 0))
        } else {
            _sbgActionTogglePair.postValue(Pair(true, flaggedItems.size))
        }
    }

    /**
     * Does nothing without an active modality. Only a Success result updates the session
     * configuration; any other result keeps whatever configuration was stored before.
     */
    private fun getSbgConfiguration() = viewModelScope.launch {
        val activeModality = userModalityManager.getActiveModality() ?: return@launch
        val storeId = activeModality.storeId

        when(val results = storeConfigurationManager.getScanBagGoStoreConfiguration(storeId)) {
            is StoreConfigurationManager.StoreConfigurationResults.Success -> {
                sbgCurrentSessionPreferences.setCurrentSessionConfigurations(results.configuration)
            }
            else -> {}
        }

    }

    /**
     * Reloads all items from the repo and updates the bag data shown on the UI.
     */
    fun refreshBagItems() = viewModelScope.launch {
        val items = sbgBagManager.getAllItemsFromRepo()
        onBagItemsRepoChange(items)
    }

    /**
     * Triggered from networkStatusChanged when the network becomes available.
     */
    private fun fetchNeededPrices() = viewModelScope.launch {
        sbgBagManager.fetchNeededPrices()
    }

    /**
     * Reads the session preferences on each call, so it reflects the configuration most recently
     * stored by getSbgConfiguration.
     */
    fun hasToledoScalesEnabled(): Boolean {
        val scaleType = sbgCurrentSessionPreferences.getCurrentSessionScaleType()
        return scaleType == ScaleType.METTLERTOLEDO
    }

    fun hasZigbeeScaleEnabled(): Boolean {
        val scaleType = sbgCurrentSessionPreferences.getCurrentSessionScaleType()
        return scaleType == ScaleType.ZIGBEE
    }

    /**
     * Missing product fields default to a coupon count of 0, empty category lists and an empty
     * title; the weight-required flag is reported as the EPO flag.
     */
    private fun sendScanAnalytics(product: SbgEnrichedProduct) {
        val page = AnalyticsPageName.Search.Scanner
        val eventChainComponent = ScanItemComponent.ScanBagGo
        val productValue = ProductValueBuilder.ScanItemProduct(
            couponCount = product.couponDetails?.couponsCount ?: 0,
            categoryIds = product.categoryIds?.toList() ?: emptyList(),
            categoryNames = product.categoryNames ?: emptyList(),
            deliveryAvailability = product.deliveryEligibility(),
            isEpoProduct = product.weightRequiredItem,
            megaEvent = ProductMegaEvent.IsNotFromMegaEvent,
            productName = product.title ?: "",
            pickupAvailability = product.pickupEligibility(),
            shipAvailability = product.shipEligibility(),
            upc = product.upc,
            isOnSale = product.isPromoPriceAvailable(IN_STORE_MODALITY),
            kpm = product.analyticsMonetizationDetails()
        )
        val addToCartProduct = AnalyticsObject.ItemType.Product(productList = listOf(productValue))

        analyticsManager.sendScenarioAnalytics(
            ScanItemScenario(
                pageName = page,
                componentName = eventChainComponent,
                itemType = addToCartProduct
            )
        )
    }

    /**
     * Sends nothing unless the product has coupon details with a mostRelevantCoupon; the scenario
     * is built inside the lambda passed to sendScenarioAnalytics.
     */
    fun sendLoadCouponAnalytics(
        couponScope: AnalyticsScopeWithStandardCoupons,
        enrichedProduct: EnrichedProduct,
        position: Int
    ) {
        val couponDetails = enrichedProduct.couponDetails
        if (couponDetails != null) {
            val couponTypes = couponDetails.mostRelevantCoupon
            if (couponTypes != null) {
                analyticsManager.sendScenarioAnalytics {
                    couponScope.toLoadCouponScenario(
                        coupon = couponTypes,
                        product = enrichedProduct,
                        position = position,
                        basketId = basketId
                    )
                }
            }
        }
    }

    /**
     * Same guards as sendLoadCouponAnalytics, building the view-coupon scenario instead.
     */
    fun sendViewCouponAnalytics(
        couponScope: AnalyticsScopeWithStandardCoupons,
        enrichedProduct: EnrichedProduct,
        position: Int
    ) {
        val couponDetails = enrichedProduct.couponDetails
        if (couponDetails != null) {
            val couponTypes = couponDetails.mostRelevantCoupon
            if (couponTypes != null) {
                analyticsManager.sendScenarioAnalytics {
                    couponScope.toViewCouponScenario(
                        coupon = couponTypes,
                        product = enrichedProduct,
                        position = position,
                        basketId = basketId
                    )
                }
            }
        }
    }

    /**
     * The error payload carries the transformed UPC, the raw barcode data, its symbology and the
     * session id as returned by the bag manager, not the encoded basketId used by other events.
     */
    private fun sendScanErrorAnalytics(
        description: String,
        endPoint: String,
        responseCode: String,
        sbgMissingData: SbgBagManager.SbgProductResponse.SbgProductNotFound
    ) {

        val page = AnalyticsPageName.Search.Scanner
        val componentName = ComponentName.ScanBagGo
        val errorObject = ErrorObject.UserConstraint(
            errorCategory = AnalyticsObject.ErrorCategory.Scan.ScanBagGo(
                upc = sbgMissingData.transformedUpc,
                barcodeData = sbgMissingData.originalData,
                barcodeSymbology = sbgMissingData.symbology,
                basketId = sbgBagManager.getSessionId()
            ),
            description = description,
            endpoint = endPoint,
            responseCode = responseCode
        )
        val errorData = listOf(errorObject)

        analyticsManager.sendScenarioAnalytics(
            UserConstraintErrorScenario(
                componentName,
                page,
                errorData
            )
        )
    }

    /**
     * The loading flag wraps the createSbgProduct call. A not-found response sets the not-found
     * flag and sends an error event; a found response sends scan analytics and then posts the
     * product. Any other response type changes only the loading flag.
     */
    fun processProductScanResult(result: Result) = viewModelScope.launch {
        fetchingDetails = true

        // Passes the result of hasToledoScalesEnabled so the bag manager gets the current
        // session's scale setting.
        val response = sbgBagManager.createSbgProduct(result, hasToledoScalesEnabled())

        fetchingDetails = false

        if (response is SbgBagManager.SbgProductResponse.SbgProductNotFound) {
            sbgProductNotFound = true
            // The last recorded product-catalog service error supplies the endpoint and response
            // code; when there is none, NO_RELEVANT_VALUE and NO_RESPONSE are used.
            val errorData = analyticHolder.getServiceErrorEventForFeature(
                errorArea = ErrorEventConstants.PRODUCT_CATALOG
            )
            val endPoint = errorData?.endpoint ?: NO_RELEVANT_VALUE
            val responseCode = errorData?.responseCode ?: NO_RESPONSE

            sendScanErrorAnalytics(
                ERROR_SCANNING,
                endPoint,
                responseCode,
                response
            )
        } else if (response is SbgBagManager.SbgProductResponse.SbgProductFound) {
            // analytics for item scan
            sendScanAnalytics(response.product)

            // Analytics are sent before the details post, and the not-found flag is then cleared
            // so a previous failure does not stay shown.
            sbgProductDetails = response.product
            sbgProductNotFound = false
        }
    }

    /**
     * The getter returns the last applied value; the setter posts, so observers update
     * asynchronously.
     */
    var sbgProductDetails: SbgEnrichedProduct?
        get() = productDetails.value
        set(value) { productDetails.postValue(value) }

    private var fetchingDetails: Boolean?
        get() = fetchProductDetails.value
        set(value) = fetchProductDetails.postValue(value)

    /**
     * A null product does nothing. If the bag already holds an unweighed item with the same UPC,
     * the product is neither added nor updated; otherwise it is added when not in the bag and
     * updated when it is.
     */
    fun addToBag(enrichedSbgProduct: SbgEnrichedProduct?) = viewModelScope.launch {
        enrichedSbgProduct ?: return@launch
        val blockedUnweightedItems = sbgBagManager.getUnweighedBagItems()
        val item = blockedUnweightedItems.find { item ->
            item.upc == enrichedSbgProduct.upc && !item.isWeighed
        }
        if (item == null) {
            if (!enrichedSbgProduct.isInBag) {
                sbgBagManager.addProductToBag(enrichedSbgProduct)
            } else {
                sbgBagManager.updateItem(enrichedSbgProduct)
            }
        }
    }

    /**
     * The UI learns of the removal through bagLiveData, not through a post from here.
     */
    fun removeFromBag(product: SbgEnrichedProduct) = viewModelScope.launch {
        sbgBagManager.removeItemFromBag(product)
    }

    /**
     * Counts the quantities of regular items and of weight-required items that are weighed;
     * unweighed weight items are left out. For example, quantities 3 (regular), 2 (weighed) and 1
     * (unweighed) give 5, shown as "5". A total of 100 shows BAG_MAXIMUM_QUANTITY_TEXT, exactly 99
     * shows "99", and 0 shows DEFAULT_BAG_QUANTITY.
     */
    private fun updateBottomBarData(bagItems: List<SbgEnrichedProduct>) {
        var productTotal = 0
        bagItems.filter {
            (it.weightRequiredItem && it.isWeighed) ||
                    !it.weightRequiredItem
        }.forEach {
            productTotal += it.productQuantityInBag
        }

        val cartQuantity = when {
            productTotal > BAG_MAXIMUM_QUANTITY -> BAG_MAXIMUM_QUANTITY_TEXT
            productTotal == QUANTITY_ZERO -> DEFAULT_BAG_QUANTITY
            else -> productTotal.toString()
        }

        // The estimate receives the full list, unweighed items included, unlike the count above.
        val estimatedTotalPrice = sbgBagManager.calculateSbgBagEstimatedTotal(bagItems)

        toolBarDataMutableLiveData.postValue(SbgToolbarData(estimatedTotalPrice, cartQuantity))
    }

    /**
     * Backed by productNotFound; the getter returns the last applied value and the setter posts.
     */
    var sbgProductNotFound: Boolean?
        get() = productNotFound.value
        set(value) = productNotFound.postValue(value)

    /**
     * Hands the product, source flag and action to sbgItemQuantityChange along with this view
     * model.
     */
    fun onItemQuantityChanged(
        sbgEnriched: SbgEnrichedProduct,
        fromBag: Boolean,
        itemAction: ItemAction
    ) = viewModelScope.launch {
        sbgItemQuantityChange(this@SbgHomeViewModel, fromBag, itemAction, sbgEnriched)
    }

    /**
     * Not assigned in this class; internal visibility lets other code in the same module store a
     * Job here.
     */
    internal var updateItemDebounceJob: Job? = null

    /**
     * Clicking checkout always passes fromCheckout = true, with the weigh path taken from the
     * current bag snapshot.
     */
    fun onCheckoutClick() {
        val isWeighPath = checkIfBagHasWeighRequiredItems()
        onProceedToCheckout(isWeighPath, true)
    }

    @VisibleForTesting
    fun onProceedToCheckout(isWeighPath: Boolean = false, fromCheckout: Boolean = false) = viewModelScope.launch {
        sbgHomeCommunicator.postValue(ScanBagGoHomeCommunicator.ShowPaymentPath(isWeighPath, fromCheckout))
        sendStartCheckoutAnalytic()
    }

    /**
     * True only when a Zigbee scale is configured and currentBagItems holds a weight-required item
     * that is not weighed; an empty bag gives false.
     */
    private fun checkIfBagHasWeighRequiredItems(): Boolean {
        return currentBagItems.any { it.weightRequiredItem && !it.isWeighed && hasZigbeeScaleEnabled() }
    }

    /**
     * The scanner freezes when either sheet is expanded or tap-to-view is showing. tapToView.value
     * reflects only applied posts.
     */
    private fun updateScannerState() {
        sbgHomeCommunicator.postValue(
            ScanBagGoHomeCommunicator.FreezeScanner(
                freezeScanner = sbgProductSheetState == BottomSheetBehavior.STATE_EXPANDED ||
                    sbgBagBottomSheetState == BottomSheetBehavior.STATE_EXPANDED ||
                    tapToView.value == true
            )
        )
    }

    fun updateTapToViewVisibility(tapView: Boolean) {
        tapToView.postValue(tapView)
    }

    /**
     * Hides tap-to-view only when it is currently shown, avoiding a redundant post.
     */
    fun onContinueToScanItems() {
        if (tapToView.value == true) {
            updateTapToViewVisibility(false)
        }
    }

    /**
     * Other states post nothing, so the button keeps its last visibility.
     */
    private fun updateCheckoutButtonVisibility() {
        when (sbgBagBottomSheetState) {
            BottomSheetBehavior.STATE_COLLAPSED -> showCheckout.postValue(false)
            BottomSheetBehavior.STATE_EXPANDED -> showCheckout.postValue(true)
        }
    }

    /**
     * Runs the steps in order inside one coroutine and posts StartScanning last.
     * getSbgConfiguration launches its own Job, which is not joined, so later steps do not wait
     * for the configuration to be stored.
     */
    fun onConfigureNewSession() {
        viewModelScope.launch {
            getSbgConfiguration()
            sbgBagManager.checkIfShoppingBagExists(clearSessionData = false)
            sbgAuditManager.checkIfSessionQualifiesForAudit()
            sbgHomeCommunicator.postValue(ScanBagGoHomeCommunicator.StartScanning)
        }
    }

    /**
     * Product data comes from sbgBagManager.buildBagItems rather than currentBagItems, with each
     * price taken as the promo or regular in-store unit price.
     */
    fun sendViewBagAnalytics() = viewModelScope.launch {
        analyticsManager.sendScenarioAnalytics(
            ViewCartScenario(
                AnalyticsPageName.Menubar.BottomNavigation,
                ViewCartComponent.BottomNavigation,
                sbgBagManager.buildBagItems().map {
                    ProductValueBuilder.ViewCartProduct(
                        categoryIds = it.categoryIds,
                        categoryNames = it.categoryNames,
                        isDeliveryAvailable = it.deliveryEligibility(),
                        productIdentifiers = it.displayTitle,
                        quantity = it.productQuantityInBag,
                        isBoss = it.pickupEligibility(),
                        modality = IN_STORE_MODALITY.toAnalyticsModality(),
                        price = it.getPromoUnitPriceOrRegularUnitPrice(IN_STORE_MODALITY).toDouble(),
                        isShipAvailable = it.shipEligibility(),
                        upcs = it.upc
                    )
                },
                basketId
            )
        )
    }

    /**
     * Maps the checkbox state to the ToggledState true or false value.
     */
    fun sendBagActionToggleAnalytics(checkedState: Boolean) {
        analyticsManager.sendScenarioAnalytics(
            ToggleItScenario(
                AnalyticsPageName.CartAndList.Cart,
                ToggleItComponent.Cart,
                if (checkedState) {
                    AnalyticsObject.ToggledState.True
                } else {
                    AnalyticsObject.ToggledState.False
                }
            )
        )
    }

    /**
     * First value: whether any bag item needs attention; second: how many do. Posted only by
     * buildActionTogglePair.
     */
    private val _sbgActionTogglePair = MutableLiveData<Pair<Boolean, Int>>()
    val sbgActionTogglePair: LiveData<Pair<Boolean, Int>> = _sbgActionTogglePair

    /**
     * hasWeighItems counts every weight-required item, weighed or not, unlike
     * checkIfBagHasWeighRequiredItems, which counts only unweighed ones and needs a Zigbee scale.
     */
    private fun sendStartCheckoutAnalytic() = viewModelScope.launch {
        val bagItems = sbgBagManager.buildBagItems()
        val hasWeighItems = bagItems.any { it.weightRequiredItem }
        analyticsManager.sendScenarioAnalytics(
            StartCheckoutScenario(
                StartCheckoutComponent.Cart,
                AnalyticsPageName.CartAndList.Cart,
                bagItems.map {
                    ProductValueBuilder.StartCheckoutProduct(
                        categoryIds = it.categoryIds,
                        categoryNames = it.categoryNames,
                        primaryCategoryName = it.primaryCategoryName ?: "",
                        quantityOfProduct = it.productQuantityInBag,
                        modality = StartCheckoutProductModality.InStore,
                        productPrice = it.getPromoUnitPriceOrRegularUnitPrice(IN_STORE_MODALITY).toDouble(),
                        upc = it.upc
                    )
                },
                basketId,
                0,
                hasWeighItems,
            )
        )

        // The audit alert is sent only for bags with no weight-required items and only when the
        // session has an audit check applied.
        if (!hasWeighItems && sbgCurrentSessionPreferences.isAnAuditCheckAppliedForTheCurrentSession()) {
            sendUserFlaggedForAuditAnalytic()
        }
    }

    /**
     * Reports the flagged-for-audit alert on the checkout options page.
     */
    private fun sendUserFlaggedForAuditAnalytic() {
        analyticsManager.sendScenarioAnalytics(
            DisplayAlertScenario(
                ComponentName.CheckoutOptions,
                AnalyticsPageName.ScanBagGo.CheckoutOptions,
                DisplayAlertMessage.Message(FLAGGED_FOR_AUDIT),
                AnalyticsObject.AlertType.ScanBagGo
            )
        )
    }

    /**
     * Reports the product's current in-bag quantity, with the in-store modality passed for both
     * modality arguments.
     */
    internal fun sendIncreaseItemAmountFromBagAnalytic(enrichedSbgProduct: SbgEnrichedProduct) {
        analyticsManager.sendScenarioAnalytics(
            AddToCartScenario(
                AddToCartEvent.AddToCart,
                AddToCartComponentName.Cart,
                AnalyticsPageName.CartAndList.Cart,
                listOf(
                    enrichedSbgProduct.addToCartAnalyticProduct(
                        false,
                        ProductMegaEvent.IsNotFromMegaEvent,
                        IN_STORE_MODALITY,
                        IN_STORE_MODALITY,
                        enrichedSbgProduct.productQuantityInBag,
                        ProductRecipe.IsNotRecipe,
                        null,
                        null,
                        null
                    )
                ),
                basketId,
                AddToCartSearch.IsNotFromSearch,
                AddToCartFilter.IsNotFromFilter,
                AddToCartPostOrder.IsNotFromPostOrder,
                enrichedSbgProduct.addToCartCouponsFromProduct(),
                null
            )
        )
    }

    /**
     * Recomputed on each access from the current session id and encoded, so events after a session
     * change carry the new id.
     */
    private val basketId: BasketIDType.ScanBagGo
        get() = BasketIDType.ScanBagGo(basketId = AnalyticStringFormatter.encodeBasketId(sbgBagManager.getSessionId()))

    /**
     * Sends an init-app event for the page the caller names.
     */
    fun sendInitApp(pageName: AnalyticsPageName) {
        analyticsManager.sendScenarioAnalytics(
            InitAppScenario(
                pageName
            )
        )
    }

    /**
     * Reports the tutorial's get-started navigation as staying inside the app.
     */
    fun sendGetStartedAnalytic() {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                AnalyticsPageName.ScanBagGo.Tutorial,
                ComponentName.Tutorial,
                UsageContext.Custom(GET_STARTED),
                StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Set by sendMaxQuantitySeenAnalytic when restricted products exist and cleared by
     * onMaxErrorsFalse.
     */
    private var hadMaxQuantityError: Boolean = false

    /**
     * When no products are quantity-restricted, nothing is sent and the flag is left unchanged.
     * initialAdd true reports the product details component and page; false reports the cart.
     */
    fun sendMaxQuantitySeenAnalytic(alertMessage: String, initialAdd: Boolean) {
        viewModelScope.launch {
            val itemsWithLimitations = sbgBagManager.getRestrictedQuantityProducts()
            if (itemsWithLimitations.isNotEmpty()) {
                hadMaxQuantityError = true
                esbgAnalytics.sendMaxQuantitySeenAnalytic(
                    alertMessage = alertMessage,
                    sbgProducts = itemsWithLimitations,
                    componentName = if (initialAdd) {
                        ComponentName.ProductDetails
                    } else {
                        ComponentName.Cart
                    },
                    pageName = if (initialAdd) {
                        AnalyticsPageName.Products.ItemDetails
                    } else {
                        AnalyticsPageName.CartAndList.Cart
                    }
                )
            }
        }
    }

    /**
     * Posts the resolved signal once per error episode; later calls do nothing until a new
     * max-quantity analytic sets the flag again.
     */
    fun onMaxErrorsFalse() {
        if (hadMaxQuantityError) {
            resolvedMaxQuantityErrorSingleLiveData.postValue(true)
            hadMaxQuantityError = false
        }
    }

    /**
     * Re-posts the freeze state so the scanner matches the sheets after the screen resumes.
     */
    fun onResumeState() {
        updateScannerState()
    }

    /**
     * Tap-to-view is hidden only while the product sheet is collapsed.
     */
    fun onTapToResumeScanning() {
        if (sbgProductSheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            updateTapToViewVisibility(false)
        }
    }

    /**
     * Weight-required products open the weigh path and all others the non-weigh path; fromCheckout
     * stays false.
     */
    fun onActionClickReceived(position: Int, product: SbgEnrichedProduct) {
        when(getActionRequiredProductType(product)) {
            SbgActionProduct.OtherActionProduct -> onProceedToCheckout(false)
            SbgActionProduct.WeighActionProduct -> onProceedToCheckout(true)
        }
    }

    /**
     * Holds null when initiateScaleWeighProcess is called without a product.
     */
    private val _startScaleFlow = MutableLiveData<SbgEnrichedProduct?>()
    val startScaleFlow: LiveData<SbgEnrichedProduct?> = _startScaleFlow

    /**
     * Posts the product (or null) to start the scale flow and sends the start-flow analytic each
     * time.
     */
    fun initiateScaleWeighProcess(sbgEnrichedProduct: SbgEnrichedProduct? = null) {
        _startScaleFlow.postValue(sbgEnrichedProduct)

        esbgAnalytics.sendStartFlowAnalytics(
            AnalyticsPageName.Products.ItemDetails,
            StartFlowComponent.WeighItems
        )
    }

    /**
     * Chooses only on weightRequiredItem; the attention flag is not checked.
     */
    private fun getActionRequiredProductType(product: SbgEnrichedProduct): SbgActionProduct {
        return if (product.weightRequiredItem) {
            SbgActionProduct.WeighActionProduct
        } else {
            SbgActionProduct.OtherActionProduct
        }
    }

    /**
     * Non-scale barcodes go to the product route with no analytics. A scale barcode routes to the
     * weigh error when there are no unweighed bag items, or otherwise to ScaleRoute with the
     * barcode contents, and in both cases its contents are sent as the scale id.
     */
    fun getRoutingOption(result: Result) = viewModelScope.launch {
        if(!BarcodeSymbologyConverter.isZigbeeScale(result)) {
            updateRoutingState(EsbgRoutingOption.ProductRoute(result))
            return@launch
        }

        if (sbgBagManager.getUnweighedBagItems().isEmpty()) {
            updateRoutingState(EsbgRoutingOption.ScaleNoWeighItemsError)
        } else {
            updateRoutingState(EsbgRoutingOption.ScaleRoute(result.contents))
        }

        sendScaleIdAnalytics(result.contents)
    }

    private fun sendScaleIdAnalytics(scaleId: String) {
        analyticsManager.sendScenarioAnalytics(
            ScanItemScenario(
                pageName = AnalyticsPageName.ScanBagGo.ScalePairing,
                componentName = ScanItemComponent.ScanBagGo,
                itemType = AnalyticsObject.ItemType.ScalePairing(
                    scaleId = scaleId
                )
            )
        )
    }

    /**
     * Wraps each route in a new Event before posting.
     */
    private fun updateRoutingState(route: EsbgRoutingOption) {
        _routingState.postValue(Event(route))
    }

    /**
     * Result of getActionRequiredProductType, which selects the checkout path in
     * onActionClickReceived.
     */
    sealed class SbgActionProduct {
        object WeighActionProduct : SbgActionProduct()
        object OtherActionProduct : SbgActionProduct()
    }

    /**
     * Routes posted by getRoutingOption: a scale id, a product barcode result, or the
     * no-weigh-items error.
     */
    sealed class EsbgRoutingOption {
        data class ScaleRoute(val scaleId: String) : EsbgRoutingOption()
        data class ProductRoute(val result: Result) : EsbgRoutingOption()
        object ScaleNoWeighItemsError : EsbgRoutingOption()
    }

    companion object {
        const val ERROR_SCANNING = "unable to scan"
        const val NO_RELEVANT_VALUE = "no relevant value"
        const val NO_RESPONSE = "-1"
        /**
         * Counts above this value show BAG_MAXIMUM_QUANTITY_TEXT; a count equal to it is shown as
         * a number.
         */
        const val BAG_MAXIMUM_QUANTITY = 99
        const val BAG_MAXIMUM_QUANTITY_TEXT = "99+"
        const val DEFAULT_BAG_QUANTITY = ""
        const val QUANTITY_ZERO = 0
        const val FLAGGED_FOR_AUDIT = "flagged for audit"
        const val GET_STARTED = "get started"
        /**
         * The modality used for all price, promo and analytics lookups in this class.
         */
        private val IN_STORE_MODALITY = ModalityType.IN_STORE
    }
}
