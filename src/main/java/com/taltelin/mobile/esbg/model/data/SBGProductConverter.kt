/*
 * Converts between stored bag entries, scan results and the product models the bag screen uses.
 * Restoring a bag goes through convertProductToSBGProduct, which calls buildProduct for each bag
 * item to match it by upc against fetched products, falls back to the product cache, and then
 * copies the saved bag state onto the result. New scans go through createSbgProduct,
 * createOfflineSbgProduct or createWooHooOrDeliSbgProduct. buildSbgBagItem turns a product back
 * into a bag item, using isAttentionNeeded for its needAttention flag, and updateBagItemPrices
 * refreshes stored items from fetched products and the exceptions cache.
 */
package com.taltelin.mobile.esbg.model.data

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.taltelin.mobile.R
import com.taltelin.mobile.barcode.converter.ConvertAndFilterToCficCode
import com.taltelin.mobile.barcode.converter.model.BarCodeItem
import com.taltelin.mobile.barcode.converter.model.UpcTransformResponseWithCficCode
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.FulfillmentDetail
import com.taltelin.mobile.commons.domains.Price
import com.taltelin.mobile.commons.domains.PricingMethod
import com.taltelin.mobile.esbg.model.SbgBagItem
import com.taltelin.mobile.esbg.model.SbgEnrichedProduct
import com.taltelin.mobile.esbg.model.SbgItemPriceStatus
import com.taltelin.mobile.esbg.repository.ExceptionsCacheRepository
import com.taltelin.mobile.esbg.repository.ProductCacheRepository
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.scanner.util.BarcodeSymbologyConverter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.dm7.barcodescanner.zbar.Result
import java.util.UUID

/**
 * Uses the product cache for fallback upc and description, the context for the deal label string,
 * and the exceptions cache for per-upc exception counts.
 */
class SBGProductConverter @Inject constructor(
    private val productCacheRepository: ProductCacheRepository,
    private val context: Context,
    private val productExceptionRepository: ExceptionsCacheRepository
) {
    companion object {
        /**
         * These bounds are the min and max quantity of every IN_STORE FulfillmentDetail built in
         * this class.
         */
        const val productMaxQty = 99
        const val productMinQty = 1
    }
    /**
     * Runs on the IO dispatcher and returns one entry per bag item, in bag order, whether or not
     * productsList has a match; fetched products with no bag item are dropped.
     */
    suspend fun convertProductToSBGProduct(
        productsList: List<EnrichedProduct>,
        bagItems: List<SbgBagItem>
    ): List<SbgEnrichedProduct> = withContext(Dispatchers.IO) {
        val res: MutableList<SbgEnrichedProduct> = mutableListOf()
        bagItems.forEach { bagItem ->
            val sbgEnrichedProduct = buildProduct(bagItem, productsList)
            // The copy overwrites the product-derived flags with the saved bag values, so restored
            // state such as priceStatus, weight and needAttention wins over fresh data, and each
            // entry is marked restoredFromStore.
            res.add(
                sbgEnrichedProduct.copy(
                    productUniqueUpc = bagItem.uniqueUpc,
                    productQuantityInBag = bagItem.productQuantityInBag,
                    hasExceptions = bagItem.hasExceptions,
                    restrictedItem = bagItem.restrictedItem,
                    weightRequiredItem = bagItem.weightRequiredItem,
                    isWeighed = bagItem.isWeighed,
                    barcodeSymbology = bagItem.barcodeSymbology,
                    rawBarcodeData = bagItem.rawUpc,
                    upc = bagItem.upc,
                    restoredFromStore = true,
                    timeAdded = bagItem.timeAdded,
                    isWooHoo = bagItem.wooHooItem,
                    isDeli = bagItem.deliItem,
                    priceStatus = bagItem.priceStatus,
                    weight = bagItem.itemWeight,
                    isMtQuantity = bagItem.isMtQuantity,
                    isQuantityRestrictions = bagItem.isQuantityRestrictions,
                    needAttention = bagItem.needAttention
                )
            )
        }
        return@withContext res
    }

    /**
     * Matches on upc and takes the first hit, so later duplicates in productsList are ignored.
     */
    suspend fun buildProduct(
        bagItem: SbgBagItem,
        productsList: List<EnrichedProduct>
    ): SbgEnrichedProduct {
        val product = productsList.firstOrNull { fetchedProduct ->
            fetchedProduct.upc == bagItem.upc
        }
        // With no match, a placeholder product is built, taking upc and title from the cache entry
        // if there is one, otherwise from the bag item.
        return if (product == null) {
            val popularityProduct = fetchPopularCachedProduct(bagItem.upc)
            val fetchedProduct = EnrichedProduct()
            if (popularityProduct != null) {
                fetchedProduct.upc = popularityProduct.upc
                fetchedProduct.title = popularityProduct.description
            } else {
                fetchedProduct.upc = bagItem.upc
                fetchedProduct.title = bagItem.description
            }
            if (isWooHooOrDeli(bagItem)) {
                fetchedProduct.fulfillmentDetails = getFulfilmentDetailsFromBagItem(bagItem)
            }
            // showOfflinePrice is true only for a plain item still NEEDS_PRICED, since WooHoo and
            // Deli items carry their stored price in fulfillment details.
            SbgEnrichedProduct(
                enrichedProduct = fetchedProduct,
                showOfflinePrice = !isWooHooOrDeli(bagItem) && bagItem.priceStatus == SbgItemPriceStatus.NEEDS_PRICED,
                isQuantityRestrictions = bagItem.isQuantityRestrictions
            )
        } else {
            // This mutates the matched object inside productsList, so the caller's list sees the
            // new fulfillment details.
            if (isWooHooOrDeli(bagItem)) {
                product.fulfillmentDetails = getFulfilmentDetailsFromBagItem(bagItem)
            }
            // For an MT-quantity item the details are replaced by one in-store detail at the
            // stored price, e.g. regularUnitPrice 3.49 gives Price(3.49, 3.49, …) with quantity
            // 1..99; for a WooHoo or Deli item this repeats the same assignment.
            if (bagItem.isMtQuantity) {
                product.fulfillmentDetails = listOf(
                    FulfillmentDetail(
                        ModalityType.IN_STORE,
                        null,
                        Price(bagItem.regularUnitPrice, bagItem.regularUnitPrice, null, null, null),
                        productMinQty,
                        productMaxQty
                    )
                )
            }
            // A matched product never shows the offline price.
            SbgEnrichedProduct(
                enrichedProduct = product,
                showOfflinePrice = false,
                isQuantityRestrictions = bagItem.isQuantityRestrictions
            )
        }
    }

    private fun isWooHooOrDeli(bagItem: SbgBagItem): Boolean {
        return bagItem.wooHooItem || bagItem.deliItem
    }

    /**
     * The stored regular unit price fills both of the first two Price arguments.
     */
    private fun getFulfilmentDetailsFromBagItem(bagItem: SbgBagItem): List<FulfillmentDetail> {
        return listOf(
            FulfillmentDetail(
                ModalityType.IN_STORE,
                null,
                Price(bagItem.regularUnitPrice, bagItem.regularUnitPrice, null, null, null),
                productMinQty,
                productMaxQty
            )
        )
    }

    /**
     * Flags come from the product: store-level restriction sets hasExceptions, WEIGHT pricing sets
     * weightRequiredItem, and age restriction or alcohol sets restrictedItem; the status is always
     * PRICED.
     */
    fun createSbgProduct(
        enrichedProduct: EnrichedProduct,
        upcValue: String,
        upcType: String,
        rawUpcValue: String,
        weighed: Boolean = false,
        weight: Double = 0.0,
        productPrice: Double = 0.0,
        isMtQuantity: Boolean = false
    ) = SbgEnrichedProduct(
        productPrice = productPrice,
        enrichedProduct = enrichedProduct,
        productUniqueUpc = upcValue,
        barcodeSymbology = upcType,
        rawBarcodeData = rawUpcValue,
        hasExceptions = enrichedProduct.isProductRestrictedAtStoreLevel,
        weightRequiredItem = enrichedProduct.soldByMethod == PricingMethod.WEIGHT,
        restrictedItem = enrichedProduct.isAgeRestricted || enrichedProduct.isAlcohol,
        priceStatus = SbgItemPriceStatus.PRICED,
        weight = weight,
        isWeighed = weighed,
        isMtQuantity = isMtQuantity
    )

    suspend fun createOfflineSbgProduct(
        upcValue: String,
        rawUpcValue: String
    ): SbgEnrichedProduct {
        // The run receiver is the nullable cache hit; each field falls back to upcValue on its
        // own, so with no hit both upc and title equal the scanned value.
        val enrichedProduct = productCacheRepository.getCachedItemByUPC(upcValue).run {
            EnrichedProduct().apply {
                upc = this@run?.upc ?: upcValue
                title = this@run?.description ?: upcValue
            }
        }
        return SbgEnrichedProduct(
            enrichedProduct = enrichedProduct,
            productUniqueUpc = upcValue,
            rawBarcodeData = rawUpcValue,
            showOfflinePrice = true
        )
    }

    /**
     * The price is decoded from the barcode itself, and a passed product is mutated in place
     * rather than copied.
     */
    fun createWooHooOrDeliSbgProduct(
        enrichedProduct: EnrichedProduct?,
        result: Result
    ): SbgEnrichedProduct {
        val resWithBarcode = getDigitalSupportiveBarcode(result)
        val fulfillmentDetailsWithProductPrice = getFulfillmentDetailsFromScanResult(result)
        val fulfillmentDetailsList = fulfillmentDetailsWithProductPrice.first
        val productPrice = fulfillmentDetailsWithProductPrice.second
        val digitalProduct = if (enrichedProduct != null) {
            enrichedProduct.fulfillmentDetails = fulfillmentDetailsList
            // An invalid fetched product keeps its data but has its title replaced with the deal
            // label.
            if (enrichedProduct.productIsValid().not()) {
                enrichedProduct.title = context.getString(R.string.sbg_woo_hoo_deal_label)
            }
            enrichedProduct
        } else {
            // Without a product, the upc becomes the cfic code converted from the scan.
            EnrichedProduct().apply {
                upc = resWithBarcode.first.cficcode
                title = context.getString(R.string.sbg_woo_hoo_deal_label)
                fulfillmentDetails = fulfillmentDetailsList
            }
        }
        // The symbology check runs twice; when the scan is neither kind, both flags are false.
        val isWooHoo = BarcodeSymbologyConverter.isWooHooOrDeli(result) ==
            BarcodeSymbologyConverter.WooHooOrDeliProduct.WooHoo
        val isDeli = BarcodeSymbologyConverter.isWooHooOrDeli(result) ==
            BarcodeSymbologyConverter.WooHooOrDeliProduct.Deli
        return SbgEnrichedProduct(
            enrichedProduct = digitalProduct,
            productUniqueUpc = result.contents + UUID.randomUUID(),
            productPrice = productPrice,
            barcodeSymbology = resWithBarcode.second,
            rawBarcodeData = result.contents,
            isWooHoo = isWooHoo,
            isDeli = isDeli
        )
    }

    /**
     * Returns the single in-store detail together with the decoded price, so the caller can set
     * productPrice from the same value used in the Price.
     */
    private fun getFulfillmentDetailsFromScanResult(
        result: Result
    ): Pair<List<FulfillmentDetail>, Double> {
        val barcode = result.contents
        val barcodeFormat = result.barcodeFormat
        val productPrice = BarcodeSymbologyConverter.extractProductPriceFromBarcode(
            barcode,
            barcodeFormat
        )
        return Pair(
            listOf(
                FulfillmentDetail(
                    ModalityType.IN_STORE,
                    null,
                    Price(productPrice, productPrice, null, null, null),
                    productMinQty,
                    productMaxQty
                )
            ),
            productPrice
        )
    }

    suspend fun fetchPopularCachedProduct(upc: String) =
        productCacheRepository.getCachedItemByUPC(upc)

    /**
     * Bag items with no matching fetched product are skipped, so the result can be shorter than
     * bagItems.
     */
    suspend fun updateBagItemPrices(
        bagItems: List<SbgBagItem>,
        fetchedProducts: List<EnrichedProduct>
    ): List<SbgBagItem> {
        val bagItemWithUpdatedPrices: MutableList<SbgBagItem> = mutableListOf()
        for (bagItem in bagItems) {
            val product = fetchedProducts.firstOrNull { fetchedProduct ->
                fetchedProduct.upc == bagItem.upc
            } ?: continue
            // An invalid product only changes the status to ERROR; prices and flags keep their old
            // values.
            if (!product.productIsValid()) {
                bagItemWithUpdatedPrices.add(
                    bagItem.copy(priceStatus = SbgItemPriceStatus.ERROR)
                )
                continue
            }
            // Any positive exception count for the upc sets hasExceptions.
            val exceptionCount = productExceptionRepository.getCountByUpc(product.upc)
            val regularPrice = product.getRegularUnitPriceValue(ModalityType.IN_STORE).toDouble()
            val promoPrice = product.getPromoUnitPriceValue(ModalityType.IN_STORE).toDouble()
            // Status depends on whether a regular in-store price exists, not on its value; the
            // prices are copied either way.
            val priceStatus = if (product.hasRegularPrice(ModalityType.IN_STORE)) {
                SbgItemPriceStatus.PRICED
            } else {
                SbgItemPriceStatus.ERROR
            }
            val isSoldByWeight = product.soldByMethod == PricingMethod.WEIGHT
            val hasExceptions = exceptionCount > 0
            bagItemWithUpdatedPrices.add(
                bagItem.copy(
                    regularUnitPrice = regularPrice,
                    promoUnitPrice = promoPrice,
                    hasExceptions = hasExceptions,
                    restrictedItem = product.isAgeRestricted || product.isAlcohol,
                    weightRequiredItem = isSoldByWeight,
                    priceStatus = priceStatus
                )
            )
        }
        return bagItemWithUpdatedPrices
    }
    /**
     * Null unique or raw barcodes become empty strings, and a null modality leaves division and
     * store numbers empty.
     */
    fun buildSbgBagItem(
        product: SbgEnrichedProduct,
        modality: Modality?
    ): SbgBagItem = SbgBagItem(
        uniqueUpc = product.productUniqueUpc.orEmpty(),
        rawUpc = product.rawBarcodeData.orEmpty(),
        upc = product.upc,
        description = if (product.isWooHoo) product.title else product.displayTitle,
        productQuantityInBag = product.productQuantityInBag,
        regularUnitPrice = product.getRegularUnitPriceValue(ModalityType.IN_STORE).toDouble(),
        promoUnitPrice = product.getPromoUnitPriceValue(ModalityType.IN_STORE).toDouble(),
        hasExceptions = product.hasExceptions,
        restrictedItem = product.restrictedItem,
        weightRequiredItem = if (!product.isWooHoo && !product.isDeli) product.weightRequiredItem else false,
        isWeighed = product.isWeighed,
        barcodeSymbology = product.barcodeSymbology,
        timeAdded = product.timeAdded,
        divisionNumber = modality?.divisionNumber ?: "",
        storeNumber = modality?.storeNumber ?: "",
        priceStatus = if (product.hasRegularPrice(ModalityType.IN_STORE)
            .not() && product.isCached
        ) {
            SbgItemPriceStatus.NEEDS_PRICED
        } else {
            SbgItemPriceStatus.PRICED
        },
        wooHooItem = product.isWooHoo,
        deliItem = product.isDeli,
        itemWeight = product.weight,
        isMtQuantity = product.isMtQuantity,
        isQuantityRestrictions = product.isQuantityRestrictions,
        needAttention = isAttentionNeeded(product)
    )

    /**
     * Returns false only when every condition holds: the item needs no weighing or is Deli, WooHoo
     * or already weighed, and it is not restricted, not cached, has no exceptions, has no
     * price-may-vary display price and is not a gift card. For example, a weight-required item not
     * yet weighed returns true.
     */
    @VisibleForTesting
    fun isAttentionNeeded(product: SbgEnrichedProduct): Boolean {
        if ((
            product.weightRequiredItem.not() || product.isDeli ||
                product.isWooHoo || product.isWeighed
            ) &&
            product.restrictedItem.not() && product.isCached.not() && product.hasExceptions.not() &&
            product.isPriceMayVary(context, product.getRegularDisplayPrice(ModalityType.IN_STORE))
                .not() && product.isGiftCard.not()
        ) {
            return false
        }
        return true
    }
    /**
     * The symbology name from the converter is used both to build the cfic lookup item and as the
     * second element of the pair.
     */
    fun getDigitalSupportiveBarcode(result: Result): Pair<UpcTransformResponseWithCficCode, String> {
        val resBarcodeSymbology = BarcodeSymbologyConverter.convert(result)
        return Pair(
            ConvertAndFilterToCficCode.convertToCficCode(
                BarCodeItem(result.contents, resBarcodeSymbology.name)
            ),
            resBarcodeSymbology.name
        )
    }
}
