/*
 * Backs the product details screen for a product scanned into the bag. setProduct copies the given
 * product, sets its exception and restriction flags from the exceptions cache, and merges in any
 * matching shopping bag entry. It recomputes the for-sale flag and posts the result to
 * liveSbgProductWrapper. updateQuantity and onAddToBag change the quantity of that shared
 * sbgEnrichedProduct; onAddToBag also sends add-to-cart analytics and posts to productToAddToBag.
 * While networkStatusLiveData is observed, a change to Available refetches a cached product and
 * runs setProduct again, so setProduct must come first for the other calls to act on a product.
 */
package com.taltelin.mobile.esbg.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.analytics.events.transforms.addToCartAnalyticProduct
import com.taltelin.mobile.analytics.events.transforms.addToCartCouponsFromProduct
import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartFilter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartPostOrder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.PricingMethod
import com.taltelin.mobile.components.network_notification.NetworkMonitor
import com.taltelin.mobile.components.network_notification.NetworkStatus
import com.taltelin.mobile.esbg.interactors.SbgBagManager
import com.taltelin.mobile.esbg.repository.ExceptionsCacheRepository
import com.taltelin.mobile.esbg.repository.ShoppingBagRepository
import com.taltelin.mobile.esbg.utils.SbgCurrentSessionPreferences
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.store.domain.EsbgVersion
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel holding the current [SbgEnrichedProduct] shown on the product details screen.
 */
class SbgProductViewModel @Inject constructor(
    private val context: Context,
    private val sbgShoppingBagRepository: ShoppingBagRepository,
    private val sbgExceptionsCacheRepository: ExceptionsCacheRepository,
    networkMonitor: NetworkMonitor,
    private val sbgBagManager: SbgBagManager,
    private val analyticsManager: AnalyticsManager,
    sbgCurrentSessionPreferences: SbgCurrentSessionPreferences,
) : ViewModel() {

    /**
     * Passed as the index of every add-to-cart analytics scenario sent from this screen.
     */
    companion object {
        /**
         * First button add to bag clicked.
         */
        const val FIRST_BUTTON_ADD_TO_BAG = 1
    }

    /**
     * Current product
     */
    var sbgEnrichedProduct: SbgEnrichedProduct? = null

    /**
     * Private writable source exposed read-only through liveSbgProductWrapper; it is written only
     * through postValue.
     */
    private val mutableSbgProductWrapper: MutableLiveData<SbgEnrichedProduct> =
        MutableLiveData<SbgEnrichedProduct>()

    /**
     * live data of current product [SbgEnrichedProduct]
     */
    val liveSbgProductWrapper: LiveData<SbgEnrichedProduct> = mutableSbgProductWrapper

    /**
     * Indicates if the current session version is lite.
     */
    var isSbgLiteActive: Boolean =
        sbgCurrentSessionPreferences.getCurrentSessionVersion() == (EsbgVersion.LITE)

    /**
     * Receives the product with its final quantity after onAddToBag; it can be null when no
     * product was set.
     */
    private val mutableToBeAddToBagProduct: MutableLiveData<SbgEnrichedProduct?> =
        MutableLiveData<SbgEnrichedProduct?>()

    /**
     * live data of current product that should be added to bag. [SbgEnrichedProduct]
     */
    val productToAddToBag: LiveData<SbgEnrichedProduct?> = mutableToBeAddToBagProduct

    /**
     * Network status live data
     */
    val networkStatusLiveData: LiveData<Unit> = Transformations.map(networkMonitor) {
        // Transformations.map runs this only while the returned LiveData has an active observer,
        // so network changes are ignored unless the screen observes networkStatusLiveData.
        networkStatusChanged(it)
    }

    /**
     * Updates current product
     * @param product [SbgEnrichedProduct] update product
     */
    fun setProduct(product: SbgEnrichedProduct) =
        viewModelScope.launch {
            // Assigned before processForExceptionalItems because that method copies from this
            // field, not from its argument; if the field were still null, the exception flags
            // would be dropped.
            sbgEnrichedProduct = product.copy()
            processForExceptionalItems(product)
            // A null UPC falls back to an empty-string key; a null result means the product is not
            // in the bag and its copied fields are kept.
            val shoppingBagItem = sbgShoppingBagRepository.getBagItemByID(
                product.productUniqueUpc ?: ""
            )
            shoppingBagItem?.let {
                val number = shoppingBagItem.productQuantityInBag
                val symbology = shoppingBagItem.barcodeSymbology
                val rawUpc = shoppingBagItem.rawUpc
                val timeAdded = shoppingBagItem.timeAdded
                // If the selected item matches the product in bag, retain its weight.
                // Otherwise, use new item's weight
                val weight = if (shoppingBagItem.isWeighed && shoppingBagItem.itemWeight == product.weight)
                    shoppingBagItem.itemWeight else product.weight
                // Bag state wins for quantity, symbology, raw UPC and time added. isWeighed stays
                // true once the bag item was weighed, otherwise it takes the product's own flag.
                sbgEnrichedProduct = sbgEnrichedProduct?.copy(
                    productQuantityInBag = number,
                    barcodeSymbology = symbology,
                    rawUpc = rawUpc,
                    isInBag = true,
                    timeAdded = timeAdded,
                    isWeighed = (if (shoppingBagItem.isWeighed) shoppingBagItem.isWeighed else product.isWeighed),
                    weight = weight
                )
            }

            sbgEnrichedProduct?.let {
                // postValue delivers only the latest value if several posts happen before the main
                // thread runs.
                doPostProductUpdate(it)
            }
        }

    /**
     * Updates exceptions.
     * @param product [EnrichedProduct]
     */
    internal suspend fun processForExceptionalItems(
        product: EnrichedProduct
    ) {
        // Any positive count for the UPC, or a store-level restriction, marks exceptions; for
        // example, a count of 0 on an unrestricted product gives hasExceptions false.
        val upcCount = sbgExceptionsCacheRepository.getCountByUpc(product.upc)
        sbgEnrichedProduct = sbgEnrichedProduct?.copy(
            hasExceptions = upcCount > 0 || product.isProductRestrictedAtStoreLevel,
            restrictedItem = product.isAgeRestricted || product.isAlcohol,
            weightRequiredItem = product.soldByMethod == PricingMethod.WEIGHT
        )
        // With no current product, forSale keeps its previous value.
        sbgEnrichedProduct?.let {
            updateEligibilityForSale()
        }
    }

    /**
     * Updates Item Eligibility status
     */
    private fun updateEligibilityForSale() {
        // For sale needs all four: no exceptions; either not sold by weight or a deli or WooHoo
        // item; not age-restricted or alcohol; and an in-store regular price that is not marked as
        // possibly varying. For example, loose produce sold by weight that is neither deli nor
        // WooHoo is not for sale.
        sbgEnrichedProduct?.let { product ->
            forSale = !product.hasExceptions &&
                (!product.weightRequiredItem || product.isDeli || product.isWooHoo) &&
                !product.restrictedItem &&
                (
                    !product.isPriceMayVary(
                        context,
                        product.getRegularDisplayPrice(ModalityType.IN_STORE)
                    )
                    )
        }
    }

    /**
     * Stays false until processForExceptionalItems has run with a non-null product.
     */
    private var forSale = false

    /**
     * Check if an item can be sold or not.
     * @return boolean.
     */
    fun getNormalItem(): Boolean {
        // Returns the last computed value; quantity changes do not recompute it.
        return forSale
    }

    /**
     * Updates the quantity of current product
     * @param quantity [Int]
     */
    fun updateQuantity(quantity: Int) {
        // Changes only the local copy and its observers; the bag repository is not written here.
        sbgEnrichedProduct = sbgEnrichedProduct?.copy(
            productQuantityInBag = quantity
        )
        sbgEnrichedProduct?.let {
            doPostProductUpdate(it)
        }
    }

    /**
     * Post value to the observers
     * @param updateProduct [SbgEnrichedProduct]
     */
    private fun doPostProductUpdate(updateProduct: SbgEnrichedProduct) {
        // postValue lets this run from a coroutine off the main thread; observers are notified on
        // the main thread.
        mutableSbgProductWrapper.postValue(updateProduct)
    }

    /**
     * Completes the add to bag process
     * @param stepperQuantity [Int]
     */
    fun onAddToBag(stepperQuantity: Int) {

        // A product already in the bag that is not sold by weight adds the stepper amount, for
        // example 2 in bag plus 3 gives 5. Otherwise the stepper amount replaces the quantity, so
        // a weighed item stays at 3.
        sbgEnrichedProduct = if (sbgEnrichedProduct?.isInBag == true && !sbgEnrichedProduct!!.weightRequiredItem
        ) {
            sbgEnrichedProduct?.copy(
                productQuantityInBag = (stepperQuantity + (sbgEnrichedProduct?.productQuantityInBag ?: 0))
            )
        } else {
            sbgEnrichedProduct?.copy(
                productQuantityInBag = stepperQuantity
            )
        }

        // initialAdd is true only for products not yet in the bag, and numberOfUnits reports the
        // stepper amount rather than the new total. The basket ID is the encoded bag session ID.
        sbgEnrichedProduct?.let { product ->
            analyticsManager.sendScenarioAnalytics(
                AddToCartScenario(
                    event = AddToCartEvent.AddToCart,
                    componentName = AddToCartComponentName.ProductDetails,
                    pageName = AnalyticsPageName.Products.ItemDetails,
                    products = listOf(
                        product.addToCartAnalyticProduct(
                            initialAdd = !product.isInBag,
                            megaEventInfo = ProductMegaEvent.IsNotFromMegaEvent,
                            productModality = ModalityType.IN_STORE,
                            activeModality = ModalityType.IN_STORE,
                            numberOfUnits = stepperQuantity,
                            ProductRecipe.IsNotRecipe, null, null, null
                        )
                    ),
                    basketID = BasketIDType.ScanBagGo(
                        AnalyticStringFormatter.encodeBasketId(
                            sbgBagManager.getSessionId()
                        )
                    ),
                    search = AddToCartSearch.IsNotFromSearch,
                    filter = AddToCartFilter.IsNotFromFilter,
                    postOrder = AddToCartPostOrder.IsNotFromPostOrder,
                    coupons = product.addToCartCouponsFromProduct(),
                    index = FIRST_BUTTON_ADD_TO_BAG
                )
            )
        }

        // This view model does not write to the bag; an observer of productToAddToBag must perform
        // the add.
        mutableToBeAddToBagProduct.postValue(sbgEnrichedProduct)
    }

    /**
     * Network status change callback
     * @param networkStatus [NetworkStatus]
     */
    private fun networkStatusChanged(networkStatus: NetworkStatus) {
        // Every other status is ignored.
        if (networkStatus == NetworkStatus.Available) {
            fetchPriceIfNeeded()
        }
    }

    /**
     * Attempts to fetch price if is cached and updates price if new price is available
     */
    private fun fetchPriceIfNeeded() = viewModelScope.launch {
        // Only products marked as cached are refetched; all others return at once.
        sbgEnrichedProduct?.let { sbgProductItemData ->
            if (!sbgProductItemData.isCached) {
                return@launch
            }
            // Looks up the product's barcode data and keeps only the first result; an empty result
            // leaves the product unchanged.
            sbgBagManager.fetchProductsFromCacheThenService(
                listOf(sbgProductItemData.barcodeData)
            ).firstOrNull()
                ?.let {
                    // Clearing isCached stops later Available events from fetching again.
                    // setProduct then reruns the exception checks and bag merge in a new
                    // coroutine.
                    sbgEnrichedProduct = sbgProductItemData.copy(product = it, isCached = false)
                    sbgEnrichedProduct?.let { product ->
                        setProduct(product)
                    }
                }
        }
    }

    /**
     * This method helps the Displays and Analytic events with any alerts during Product Details screen
     */
    fun sendDisplayAlertScenario(message: String) {
        // The message is sent as given, tagged with the product details component and page.
        analyticsManager.sendScenarioAnalytics(
            DisplayAlertScenario(
                componentName = ComponentName.ProductDetails,
                pageName = AnalyticsPageName.Products.ItemDetails,
                message = DisplayAlertMessage.Message(message),
                alertType = AnalyticsObject.AlertType.ScanBagGo
            )
        )
    }

    /**
     * @return true if the item requires weighing but is unweighed, and is neither WooHoo nor deli
     */
    fun isUnWeighedProduceItem(): Boolean {
        // Returns false when no product is set.
        return sbgEnrichedProduct?.let {
            it.weightRequiredItem && !it.isWeighed && !it.isWooHoo && !it.isDeli
        } ?: false
    }
}
