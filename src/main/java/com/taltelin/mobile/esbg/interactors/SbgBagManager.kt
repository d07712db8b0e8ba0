/*
 * Keeps a locally stored shopping bag of scanned products in step with product data fetched for
 * the active store modality, and turns barcode scans into bag items. Scans go through
 * createSbgProduct, which picks a route by barcode kind and builds either a product or a not-found
 * result from a code looked up via fetchProductsFromCacheThenService. Adding, updating or removing
 * items writes to ShoppingBagRepository and then reruns quantity validation, whose outcome is
 * posted to hasQuantityRestrictionLiveData. Items marked NEEDS_PRICED are moved to
 * PRICE_PROCESSING, refreshed from the service and then either repriced or set to ERROR. The same
 * stored items feed the estimated total, the payment-eligibility check and the POS request
 * builders.
 */
package com.taltelin.mobile.esbg.interactors

import android.view.accessibility.AccessibilityManager
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.domain.InstorePosFinalPriceRequest
import com.taltelin.mobile.checkout.domain.InstorePosTransferSCORequest
import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.FulfillmentDetail
import com.taltelin.mobile.commons.domains.Price
import com.taltelin.mobile.commons.domains.PricingMethod
import com.taltelin.mobile.commons.validation.ProductValidation
import com.taltelin.mobile.commons.validation.ProductValidationManager
import com.taltelin.mobile.commons.validation.ValidationItem
import com.taltelin.mobile.commons.validation.ValidationModality
import com.taltelin.mobile.commons.validation.Validations
import com.taltelin.mobile.components.network_notification.NetworkMonitor
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.esbg.extensions.isTalkBackAccessibilityModeIsEnabled
import com.taltelin.mobile.esbg.extensions.toPosSubOrderItem
import com.taltelin.mobile.esbg.interactors.SbgBagManager.SbgProductResponse.SbgProductFound
import com.taltelin.mobile.esbg.interactors.SbgBagManager.SbgProductResponse.SbgProductNotFound
import com.taltelin.mobile.esbg.model.SbgBagItem
import com.taltelin.mobile.esbg.model.SbgEnrichedProduct
import com.taltelin.mobile.esbg.model.SbgItemPriceStatus
import com.taltelin.mobile.esbg.model.data.SBGProductConverter
import com.taltelin.mobile.esbg.repository.ShoppingBagRepository
import com.taltelin.mobile.esbg.utils.SbgCurrentSessionPreferences
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Destination
import com.taltelin.mobile.scanner.util.BarcodeSymbology
import com.taltelin.mobile.scanner.util.BarcodeSymbologyConverter
import dagger.Reusable
import java.text.NumberFormat
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.dm7.barcodescanner.zbar.Result

/**
 * Bag management business logic
 */
@Reusable
@Suppress("LargeClass", "TooManyFunctions")
class SbgBagManager @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val enrichedProductFetcher: EnrichedProductFetcher,
    private val userModalityManager: UserModalityManager,
    private val sbgBagRepo: ShoppingBagRepository,
    private val sbgProductConverter: SBGProductConverter,
    private val sbgPreferencesManager: SbgCurrentSessionPreferences,
    private val networkMonitor: NetworkMonitor,
    private val configurationComponent: ConfigurationComponent,
    private val accessibilityManager: AccessibilityManager,
    private val productValidationManager: ProductValidationManager,
    private val customerProfileRepo: CustomerProfileRepository

) {

    /**
     * Evaluated again on every access, so it follows changes to the accessibility settings while
     * the manager is alive.
     */
    val isTalkBackEnabled: Boolean
        get() = accessibilityManager.isTalkBackAccessibilityModeIsEnabled()

    /**
     * Read from the bootstrap configuration on each access rather than cached.
     */
    val isTaltelinPayEnabled: Boolean
        get() = configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.TALTELIN_PAY)

    // track when on boarding has been seen
    companion object {
        // Acts as the "no price" value: the eligibility check treats a null or 0.0 regular price
        // as unpriced, and the bag total counts an unweighed weight-required item at this price.
        const val DEFAULT_UNIT_PRICE = 0.0
        // Companion state, so it is shared by every instance in the process rather than kept per
        // manager; nothing in this class writes it.
        var scaleOnBoardingShown = false
        private const val QUANTITY_ZERO = 0

        // Compared in areBagItemsExpired against System.currentTimeMillis, so the unit is
        // milliseconds: 3,000,000 ms is fifty minutes.
        private const val FIFTY_MINUTES: Int = 3000000
    }

    /**
     * Written only through postValue, so updates can come from any coroutine dispatcher; callers
     * see only the read-only LiveData below.
     */
    private val mutableQtyRestrictionsLiveData = MutableLiveData<SbgQuantityErrorData>()
    val hasQuantityRestrictionLiveData: LiveData<SbgQuantityErrorData>
        get() = mutableQtyRestrictionsLiveData

    /**
     * Each access asks the repository for its observable list of bag items.
     */
    val bagLiveData: LiveData<List<SbgBagItem>>
        get() = sbgBagRepo.getAllLiveBagItems()

    /**
     * Enriches every stored item with product data; a null repository list is treated as an empty
     * bag.
     */
    suspend fun buildBagItems(): List<SbgEnrichedProduct> {
        return buildEnrichedProducts(sbgBagRepo.getAllItems().orEmpty())
    }

    suspend fun getUnweighedBagItems(): List<SbgEnrichedProduct> {
        return buildEnrichedProducts(sbgBagRepo.getUnweighedBagItems())
    }

    /**
     * deletes the current shopping bag if items are expired
     * @clearSessionData - should the current session data also be cleared, meaning a new session will be created
     */
    suspend fun checkIfShoppingBagExists(clearSessionData: Boolean) {
        if (areBagItemsExpired()) {
            deleteAllItemsFromBagRepository(clearSessionData)
        }
    }

    /**
     * Only the most recently added item decides the result. Example: if the newest item is 40
     * minutes old and its store number matches the active modality, the bag is current (false); if
     * the store differs, or the newest item is over fifty minutes old, it is expired (true); an
     * empty bag gives false. With no active modality, the item's store number is compared with
     * null.
     */
    suspend fun areBagItemsExpired(): Boolean {
        val isItemExpired = sbgBagRepo.getAllItems().orEmpty()
            .maxByOrNull { it.timeAdded }?.let {
                if (it.timeAdded >= System.currentTimeMillis() - FIFTY_MINUTES) {
                    val hasModalityBeenChanged =
                        it.storeNumber !=
                            userModalityManager.getActiveModality()?.storeNumber
                    hasModalityBeenChanged
                }
                else true
            } ?: false

        return isItemExpired
    }

    suspend fun getBagItemCount(): Int {
        return sbgBagRepo.getBagItemsCount() ?: 0
    }

    /**
     * Prices only items that are still NEEDS_PRICED; an empty selection returns before any network
     * call.
     */
    suspend fun fetchNeededPrices() {
        val itemsToFetch = sbgBagRepo.getBagItemsByPriceStatus(
            SbgItemPriceStatus.NEEDS_PRICED
        )

        if (itemsToFetch.isEmpty()) {
            return
        }

        val bagItemUpcs = itemsToFetch.map { it.upc }

        // Marking the items PRICE_PROCESSING before the service call means another run, which
        // selects only NEEDS_PRICED, will not pick the same items while this fetch is in flight.
        updateBagCachePriceStatus(bagItemUpcs, SbgItemPriceStatus.PRICE_PROCESSING)

        val fetchedProducts = fetchProductsFromService(bagItemUpcs)

        handlePriceFetchedProducts(fetchedProducts, bagItemUpcs, itemsToFetch)
    }

    @VisibleForTesting
    internal suspend fun handlePriceFetchedProducts(
        fetchedProducts: List<EnrichedProduct>,
        upcs: List<String>,
        bagItems: List<SbgBagItem>
    ) {

        // An empty result, which also happens when there is no active modality, sets every
        // requested UPC to ERROR and skips repricing.
        if (fetchedProducts.isEmpty()) {
            // no products/prices fetched from backend
            // Update price status to ERROR
            updateBagCachePriceStatus(upcs, SbgItemPriceStatus.ERROR)
            return
        }

        //update any item that may have had an empty productsFetched state from service
        val errorItems = upcs.mapNotNull { unpricedItem ->
            unpricedItem.takeIf { fetchedProducts.none { it.upc == unpricedItem } }
        }

        // Example: requested UPCs A, B and C with products returned for A and C; B is set to ERROR
        // here, and A and C are repriced below.
        updateBagCachePriceStatus(errorItems, SbgItemPriceStatus.ERROR)

        // The converter merges the fetched prices into the original bag items, and insertAll
        // writes the results back to the bag.
        val pricedItems = sbgProductConverter.updateBagItemPrices(bagItems, fetchedProducts)
        sbgBagRepo.insertAll(pricedItems)
    }

    /**
     * Cache-first lookup for the active store. The modality is read before switching to the IO
     * dispatcher; with no active modality the fetcher is not called and an empty list is returned.
     */
    suspend fun fetchProductsFromCacheThenService(upcs: List<String>): List<EnrichedProduct> {
        val currentModality = userModalityManager.getActiveModality()

        return withContext(Dispatchers.IO) {
            currentModality?.let { modality ->
                enrichedProductFetcher.getProductsForUpcs(
                    taltelinContext,
                    modality.divisionNumber,
                    modality.storeNumber,
                    taltelinContext.banner.bannerKey,
                    upcs,
                    listOf("replaceInstorePriceWith1PPC",
                        "mostRelevantCoupon"),
                    true
                )
            } ?: emptyList()
        }
    }

    /**
     * Used by the pricing path, which goes through refreshProductsCache rather than the
     * cache-first getProductsForUpcs. With no active modality the result is empty, and
     * handlePriceFetchedProducts then marks every item as ERROR.
     */
    @VisibleForTesting
    internal suspend fun fetchProductsFromService(upcs: List<String>): List<EnrichedProduct> {
        val currentModality = userModalityManager.getActiveModality()

        return withContext(Dispatchers.IO) {
            currentModality?.let { modality ->
                enrichedProductFetcher.refreshProductsCache(
                    taltelinContext,
                    modality.divisionNumber,
                    taltelinContext.banner.bannerKey,
                    modality.storeNumber,
                    upcs,
                    listOf("replaceInstorePriceWith1PPC",
                        "mostRelevantCoupon"),
                    true
                )
            } ?: emptyList()
        }
    }

    /**
     * The empty-list guard lets callers pass a possibly empty selection, such as the unmatched
     * UPCs, without triggering a repository write.
     */
    @VisibleForTesting
    internal suspend fun updateBagCachePriceStatus(upcs: List<String>,
                                                   status: SbgItemPriceStatus) {
        if (upcs.isNotEmpty()) {
            sbgBagRepo.updateBagItemsPriceStatus(upcs, status)
        }
    }

    /**
     * creates InstorePosFinalPriceRequest from the items in the shopping bag.
     *
     * @param sessionId shopping session ID
     * @return instorePosFinalPriceRequest
     */
    suspend fun createBagRequest(
        sessionId: String
    ): InstorePosFinalPriceRequest {
        // Builds the order lines from freshly enriched bag products, so each request triggers a
        // product lookup; with no active profile, the loyalty card number is an empty string.
        val orderItems = buildBagItems().toPosSubOrderItem()
        return InstorePosFinalPriceRequest(
            orderItems,
            sessionId,
            customerProfileRepo.getActiveProfile()?.loyaltyCardNumber ?: ""
        )
    }

    /**
     * creates InstorePosTransferSCORequest from the items in the shopping bag.
     *
     * @param sessionId shopping session ID
     * @param terminalId terminal ID
     * @return instorePosTransferSCORequest
     */
    suspend fun createTransferToScoRequest(
        sessionId: String,
        terminalId: String
    ): InstorePosTransferSCORequest {
        // Same line-item and loyalty-number handling as createBagRequest, with the terminal ID
        // added.
        val orderItems = buildBagItems().toPosSubOrderItem()
        return InstorePosTransferSCORequest(
            orderItems,
            sessionId,
            customerProfileRepo.getActiveProfile()?.loyaltyCardNumber ?: "",
            terminalId
        )
    }

    /**
     * The item is built with whatever modality is active, which may be null. Validation runs with
     * initialAdd set to true so observers can tell a first add apart from later edits.
     */
    suspend fun addProductToBag(product: SbgEnrichedProduct) {
        val modality = userModalityManager.getActiveModality()
        val sbgBagItem =
            sbgProductConverter.buildSbgBagItem(product, modality)
        sbgBagRepo.insert(sbgBagItem)
        checkBagValidation(initialAdd = true)
    }

    /**
     * The converter pairs fetched products with bag items; with no active modality the fetched
     * list is empty.
     */
    suspend fun buildEnrichedProducts(bagItems: List<SbgBagItem>): List<SbgEnrichedProduct> {
        val upcs = bagItems.map { it.upc }
        val fetchedProducts = fetchProductsFromCacheThenService(upcs)
        return sbgProductConverter.convertProductToSBGProduct(fetchedProducts, bagItems)
    }

    /**
     * Enriches only the items the repository reports as carrying a quantity restriction.
     */
    suspend fun getRestrictedQuantityProducts(): List<SbgEnrichedProduct> {
        val quantityRestrictionItems = sbgBagRepo.getQuantityRestrictionItems()
        val upcs = quantityRestrictionItems.map { it.upc }
        val fetchedProducts = fetchProductsFromCacheThenService(upcs)
        return sbgProductConverter.convertProductToSBGProduct(fetchedProducts,
            quantityRestrictionItems)
    }

    /**
     * A quantity of zero deletes the item by productUniqueUpc, with null treated as an empty
     * string; any other quantity rebuilds and updates the item. Either way, validation runs
     * afterwards with initialAdd set to false.
     */
    suspend fun updateItem(sbgEnriched: SbgEnrichedProduct) {
        if (sbgEnriched.productQuantityInBag == QUANTITY_ZERO) {
            sbgBagRepo.delete(sbgEnriched.productUniqueUpc.orEmpty())
        } else {
            userModalityManager.getActiveModality().let { modality ->
                val sbgBagItem =
                    sbgProductConverter.buildSbgBagItem(sbgEnriched, modality)
                sbgBagRepo.update(sbgBagItem)
            }
        }
        checkBagValidation()
    }

    @VisibleForTesting
    internal suspend fun checkBagValidation(initialAdd: Boolean = false) {
        // When the feature is off, nothing is validated and nothing is posted to the LiveData.
        if (!configurationComponent.isBootstrapFeatureEnabled(
                BootstrapFeatureWrapper.BootstrapFeature.SCAN_BAG_GO_VALIDATE_QTY_SCAN)) {
            return
        }
        val bagItems = sbgBagRepo.getAllItems()
        val validation = buildValidationRequest(bagItems)
        // The request is null only for a null or empty bag; in that case no validation call is
        // made, and the posted data carries initialAdd in both fields.
        val results = if (validation == null) {
            // No items in bag
            updateMaxQuantityErrorLiveData(initialAdd, initialAdd)
            return
        } else {
            productValidationManager.checkProductValidation(validation)
        }
        handleProductValidationResults(results, initialAdd)
    }

    @VisibleForTesting
    internal suspend fun handleProductValidationResults(
        validations: ProductValidationManager.ProductValidationResults,
        intialAdd: Boolean
    ) {
        // Only a Success result updates restrictions and the LiveData; any other result leaves
        // both unchanged.
        when (validations) {
            is ProductValidationManager.ProductValidationResults.Success -> doesItemsContainMaxQuantities(
                validations.validations,
                intialAdd
            )
            else -> Unit
        }
    }

    @VisibleForTesting
    internal suspend fun doesItemsContainMaxQuantities(
        validations: List<ProductValidation>,
        initialAdd: Boolean
    ) {
        // Asks the validation manager which UPCs exceeded a maximum quantity.
        val quantityUpcs =
            productValidationManager.getUpcsContainingMaxQuantityError(validations)

        // With an empty list, the repository is not called, so restriction flags are only ever set
        // here.
        updateBagItemsQuantityRestrictions(quantityUpcs)
        updateMaxQuantityErrorLiveData(quantityUpcs.isNotEmpty(), initialAdd)
    }

    private fun updateMaxQuantityErrorLiveData(hasError: Boolean, initialAdd: Boolean) {
        val data = SbgQuantityErrorData(hasError, initialAdd)
        // postValue delivers on the main thread, and several posts made before delivery may
        // collapse into the latest one.
        mutableQtyRestrictionsLiveData.postValue(data)
    }

    @VisibleForTesting
    internal suspend fun updateBagItemsQuantityRestrictions(strings: List<String>) {
        if (strings.isNotEmpty()) {
            sbgBagRepo.setBagItemWithQuantityRestrictions(strings)
        }
    }

    /**
     * Builds one Validations entry for the whole bag, using each item's UPC as both identifiers
     * along with its quantity. The destination comes from the first item only, by joining division
     * and store: division "12" and store "3456" give "123456".
     */
    private fun buildValidationRequest(bagItems: List<SbgBagItem>?): List<Validations>? {
        if (bagItems.isNullOrEmpty()) {
            return null
        }

        val items = bagItems.map {
            ValidationItem(
                it.upc,
                it.productQuantityInBag,
                it.upc
            )
        }

        return listOf(
            Validations(
                items,
                bagItems.first().let {
                    ValidationModality(
                        ModalityType.IN_STORE,
                        Destination(
                            "${it.divisionNumber}${it.storeNumber}",
                            null,
                            null
                        )
                    )
                }
            )
        )
    }

    /**
     * Deletes single item from the Bag
     */
    suspend fun removeItemFromBag(product: SbgEnrichedProduct) {
        // Deletion is by productUniqueUpc, with null treated as an empty string, and is followed
        // by a validation rerun.
        sbgBagRepo.delete(product.productUniqueUpc.orEmpty())
        checkBagValidation()
    }

    fun getSessionId(): String = sbgPreferencesManager.getShoppingSessionId()

    /**
     * The lookup code comes from the converter's barcode result; the product may be null, and the
     * converter builds the item either way.
     */
    @VisibleForTesting
    internal suspend fun createWooHooOrDeliProduct(result: Result)
        : SbgEnrichedProduct {
        val cfic = sbgProductConverter.getDigitalSupportiveBarcode(result).first.cficcode
        val product = fetchProductsFromCacheThenService(listOf(cfic)).firstOrNull()
        return sbgProductConverter.createWooHooOrDeliSbgProduct(product, result)
    }

    /**
     * Result of a scan: either a ready product, or the symbology, transformed code and raw scan
     * data for a not-found case.
     */
    sealed class SbgProductResponse {
        class SbgProductFound(val product: SbgEnrichedProduct) : SbgProductResponse()
        data class SbgProductNotFound(
            val symbology: String,
            val transformedUpc: String,
            val originalData: String
        ) : SbgProductResponse()
    }

    /**
     *  creates Sbg Enriched Product to be added to the bag
     *  Weight products create new products with the weight scanned
     */
    suspend fun createSbgProduct(result: Result, hasToledoScale: Boolean = false)
        : SbgProductResponse {
        // Routing order: WooHoo or deli barcodes first, then Toledo scale barcodes split into
        // weighed or quantity items, and finally ordinary barcodes.
        return when (BarcodeSymbologyConverter.isWooHooOrDeli(result)) {
            BarcodeSymbologyConverter.WooHooOrDeliProduct.NotWooHooOrDeli -> {
                if (BarcodeSymbologyConverter.isToledoScale(result, hasToledoScale)) {
                    if (BarcodeSymbologyConverter.isToledoWeighRequired(result)) {
                        SbgProductFound(createToledoScaleWeighedProduct(result))
                    } else {
                        SbgProductFound(createToledoScaleQuantityProduct(result))
                    }
                } else {
                    // For a zero-five barcode the converted UPC is kept as the barcode UPC and
                    // INTERLEAVED as the symbology. Otherwise the raw scan contents and the
                    // converter's symbology name are used.
                    val zeroFiveBarcode = BarcodeSymbologyConverter.checkIfZeroFiveBarcode(result)
                    val isZeroFiveBarcode = zeroFiveBarcode.first
                    val zeroFiveUpc = zeroFiveBarcode.second
                    // Only the ordinary-barcode path is wrapped, so failures in the Toledo and
                    // WooHoo/deli branches propagate to the caller.
                    try {
                        val digitalSupportiveBarcode = sbgProductConverter.
                            getDigitalSupportiveBarcode(result)
                        val digitalSupportiveResult = digitalSupportiveBarcode.first
                        val symbology = digitalSupportiveBarcode.second
                        val cic = digitalSupportiveResult.cficcode
                        val upc = if (isZeroFiveBarcode) zeroFiveUpc else result.contents
                        val barcodeType =
                            if (isZeroFiveBarcode) BarcodeSymbology.INTERLEAVED.name else symbology
                        // Only the first product returned for the code is used.
                        val skuResponse = fetchProductsFromCacheThenService(listOf(cic)).firstOrNull()

                        skuResponse?.run {
                            // productIsValid is called on the fetched product through the run
                            // receiver; an invalid product is reported as not found using the
                            // code.
                            if (productIsValid()) {
                                // Weight-priced products get a randomized UPC, so each scan
                                // becomes its own bag entry.
                                val newUpc = getRightUpcValue(this, cic)
                                val sbgProduct =
                                    sbgProductConverter.createSbgProduct(skuResponse,
                                        newUpc,
                                        barcodeType,
                                        upc)
                                SbgProductFound(sbgProduct)
                            } else {
                                // product is not valid
                                buildProductNotFound(symbology, cic, result.contents)
                            }
                        } ?: if (!networkMonitor.isConnected) {
                                    // No product found: when offline, an offline product is built
                                    // from the code and UPC; when online, the scan is reported as
                                    // not found.
                                    SbgProductFound(
                                        sbgProductConverter.createOfflineSbgProduct(
                                            cic,
                                            upc
                                        )
                                    )
                                } else {
                                    buildProductNotFound(symbology, cic, result.contents)
                        }
                    } catch (e: CancellationException) {
                        // Rethrown so coroutine cancellation is not turned into a not-found result
                        // by the general catch below.
                        throw e
                    } catch (e: Exception) {
                        // Any failure other than cancellation in the ordinary-barcode path becomes a not-found result
                        // using the scanner's format name and an empty UPC. The Toledo and
                        // WooHoo/deli branches are outside this try, so their exceptions reach the
                        // caller.
                        buildProductNotFound(result.barcodeFormat.name, "", result.contents)
                    }
                }
            }
            else -> SbgProductFound(createWooHooOrDeliProduct(result))
        }
    }

    /**
     * Wraps the three values into the not-found response type.
     */
    private fun buildProductNotFound(symbology: String,
                                     upc: String,
                                     data: String): SbgProductNotFound {
        return SbgProductNotFound(symbology, upc, data)
    }

    /**
     * Example: a weight-priced product with code "123" gets "123" followed by a random UUID
     * string, so two scans of the same item never share a key; every other pricing method keeps
     * "123".
     */
    @VisibleForTesting
    fun getRightUpcValue(product: EnrichedProduct, upcValue: String): String {
        //  products that are sold by weight can come back as several products with same upc
        return if (product.soldByMethod == PricingMethod.WEIGHT) {
            //  need generate a unique upc do to multiple products coming in
            upcValue + UUID.randomUUID()
        } else {
            upcValue
        }
    }

    /**
     * Open-price quantity items: the price is taken from the scanned contents and set as both
     * values of a single in-store Price. The item is marked isMtQuantity, so the bag total does
     * not apply the weighed-price calculation to it.
     */
    @VisibleForTesting
    @Suppress("MagicNumber")
    internal suspend fun createToledoScaleQuantityProduct(result: Result): SbgEnrichedProduct {
        val digitalSupportiveBarcode =
            sbgProductConverter.getDigitalSupportiveBarcode(result)
        val digitalSupportCfic = digitalSupportiveBarcode.first
        val symbology = digitalSupportiveBarcode.second
        val upc = result.contents
        val price = BarcodeSymbologyConverter.extractToledoPrice(upc)
        val cfic = digitalSupportCfic.cficcode
        val product = fetchProductsFromCacheThenService(listOf(cfic)).firstOrNull()
        // The fetched product's fulfillment details are replaced before conversion, so the
        // converter sees the barcode price and the converter's min and max quantities.
        if (product != null) { // open price scan/per price quantity items
            product.setFulfillmentDetails(listOf(
                FulfillmentDetail(
                    ModalityType.IN_STORE,
                    null,
                    Price(price, price, null, null, null),
                    SBGProductConverter.productMinQty,
                    SBGProductConverter.productMaxQty
                )
            ))
            // A random suffix keeps repeated scans of the same code as separate bag entries.
            val newUpc = cfic + UUID.randomUUID() // need to make cfic (upc) unique
            return sbgProductConverter.createSbgProduct(
                enrichedProduct = product,
                upcValue = newUpc,
                upcType = symbology,
                rawUpcValue = upc,
                productPrice = price,
                isMtQuantity = true
            )
        } else {
            // With no product found, for example when there is no active modality, an offline item
            // is built from the code and raw contents.
            return sbgProductConverter.createOfflineSbgProduct(cfic, upc)
        }
    }

    @VisibleForTesting
    internal suspend fun createToledoScaleWeighedProduct(result: Result): SbgEnrichedProduct {
        val upc = result.contents
        // The weight is read from the raw scanned contents and passed to the converter together
        // with the weighed flag set to true.
        val weight = BarcodeSymbologyConverter.extractToledoWeight(upc)
        val digitalSupportiveBarcode = sbgProductConverter.
        getDigitalSupportiveBarcode(result)
        val digitalSupportiveCfic = digitalSupportiveBarcode.first
        val symbology = digitalSupportiveBarcode.second
        val cfic = digitalSupportiveCfic.cficcode
        // With no product found (for example with no active modality), an offline product is
        // built from the code and the scanned contents.
        val product = fetchProductsFromCacheThenService(listOf(cfic)).firstOrNull()
            ?: return sbgProductConverter.createOfflineSbgProduct(cfic, upc)
        // Same uniqueness rule as the quantity path: one bag entry per scan.
        val newUpc = cfic + UUID.randomUUID() // need to make cfic (upc) unique
        return sbgProductConverter.createSbgProduct(product,
                newUpc,
                symbology,
                upc,
                true,
                weight)
    }

    /**
     * Defaults to also clearing the session data; checkIfShoppingBagExists passes its own flag
     * instead.
     */
    suspend fun deleteAllItemsFromBagRepository(clearSessionData: Boolean = true) {
        sbgBagRepo.deleteAll()
        if (clearSessionData) {
            sbgPreferencesManager.clearSBGShoppingSessionData()
        }
    }

    /**
     * Returns true if any item fails. An item passes only if it is not weight-required, or is
     * WooHoo, deli or already weighed, and it also has no exceptions, is not restricted, is
     * PRICED, has a nonzero regular price and does not need attention. Because the checks use ==
     * false, a null flag fails. An empty bag returns false.
     */
    suspend fun checkIfBagItemsAreNotEligibleForPayment(): Boolean {
        val bagItems = sbgBagRepo.getAllItems().orEmpty()
        return bagItems.any {
            !((it.weightRequiredItem == false ||
                it.wooHooItem ||
                it.deliItem ||
                it.isWeighed) &&
                it.hasExceptions == false &&
                it.restrictedItem == false &&
                it.priceStatus == SbgItemPriceStatus.PRICED &&
                ((it.regularUnitPrice ?: DEFAULT_UNIT_PRICE) != DEFAULT_UNIT_PRICE &&
                    it.needAttention == false))
        }
    }

    suspend fun getAllItemsFromRepo(): List<SbgBagItem> {
        return sbgBagRepo.getAllItems().orEmpty()
    }

    /**
     * Enriches the whole bag before totalling, so this triggers a product lookup.
     */
    suspend fun getSbgBagEstimatedTotal(): String {
        return calculateSbgBagEstimatedTotal(buildBagItems())
    }

    /**
     * Sums the per-item totals and formats the result with the default locale's currency format;
     * an empty list formats as zero.
     */
    fun calculateSbgBagEstimatedTotal(bagItems: List<SbgEnrichedProduct>): String {
        val formattedPrice: String = NumberFormat.getCurrencyInstance()
            .format(bagItems.fold(0.0) { acc, price -> acc + getIndividualProductTotal(price) })
        return formattedPrice
    }

    /**
     * Example: a unit price of 2.50 with quantity 3 totals 7.50. A weighed weight-required item
     * that is not an MT quantity uses getWeighedProductPrice first; an unweighed weight-required
     * item counts as 0.
     */
    private fun getIndividualProductTotal(enrichedSbgProduct: SbgEnrichedProduct): Double {
        var productPrice = enrichedSbgProduct.applicableUnitPrice
        if (enrichedSbgProduct.weightRequiredItem &&
            enrichedSbgProduct.isWeighed && !enrichedSbgProduct.isMtQuantity) {
            productPrice = enrichedSbgProduct.getWeighedProductPrice(productPrice)
        } else if (enrichedSbgProduct.weightRequiredItem && !enrichedSbgProduct.isWeighed) {
            productPrice = DEFAULT_UNIT_PRICE
        }
        return productPrice * enrichedSbgProduct.productQuantityInBag
    }

    /**
     * Two separate repository queries combined into one summary.
     */
    suspend fun restrictedItemTypes(): Restrictions {
        val containsWeighedItems = sbgBagRepo.doesBagHaveWeightedItems()
        val containsRestrictedItems = sbgBagRepo.doesBagHaveRestrictedItems()
        return Restrictions(containsWeighedItems, containsRestrictedItems)
    }

    data class Restrictions(
        val weighed: Boolean,
        val restricted: Boolean
    )

    /**
     * Defaults describe a first add with no restriction.
     */
    data class SbgQuantityErrorData(
        val hasRestrictions: Boolean = false,
        val initialAdd: Boolean = true
    )
}
