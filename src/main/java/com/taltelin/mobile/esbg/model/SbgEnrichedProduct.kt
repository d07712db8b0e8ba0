package com.taltelin.mobile.esbg.model

import android.content.Context
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.PricingMethod
import com.taltelin.mobile.modality.ModalityType
import kotlinx.android.parcel.Parcelize
import java.util.Locale

/**
 * A scanned product in Scan, Bag & Go: the catalog [product] (it is also this object's
 * [EnrichedProduct] side) with what the scan and the bag add, such as the scanned barcode, the
 * quantity in the bag, the weight and the checks the item needs.
 */
@Parcelize
data class SbgEnrichedProduct(
    val enrichedProduct: EnrichedProduct,
    val product: EnrichedProduct = enrichedProduct,
    val productPrice: Double = 0.0,
    val productUniqueUpc: String? = null,
    val barcodeSymbology: String? = null,
    val rawBarcodeData: String? = null,
    val rawUpc: String? = rawBarcodeData,
    val hasExceptions: Boolean = false,
    val weightRequiredItem: Boolean = false,
    val restrictedItem: Boolean = false,
    val priceStatus: SbgItemPriceStatus = if (productPrice > 0.0 || product.hasRegularPrice(ModalityType.IN_STORE)) {
        SbgItemPriceStatus.PRICED
    } else {
        SbgItemPriceStatus.NEEDS_PRICED
    },
    val weight: Double = 0.0,
    val isWeighed: Boolean = false,
    val isMtQuantity: Boolean = false,
    val showOfflinePrice: Boolean = false,
    val isQuantityRestrictions: Boolean = false,
    val isWooHoo: Boolean = false,
    val isDeli: Boolean = false,
    @get:JvmName("getSbgUpc") val upc: String = product.upc.orEmpty(),
    val restoredFromStore: Boolean = false,
    val timeAdded: Long = System.currentTimeMillis(),
    val needAttention: Boolean = false,
    val productQuantityInBag: Int = 1,
    val quantity: Int = productQuantityInBag,
    val isInBag: Boolean = false,
    /** Known only from the offline product cache, so without a price yet. */
    val isCached: Boolean = showOfflinePrice
) : EnrichedProduct(product) {

    init {
        setUpc(upc)
    }

    /** The code the catalog is asked for. */
    val barcodeData: String
        get() = upc

    val isDeliOrWoHoo: Boolean
        get() = isDeli || isWooHoo

    val isWeighRequiredButNotWoHooOrDeli: Boolean
        get() = weightRequiredItem && !isDeliOrWoHoo

    val isWeighRequiredButNotWeighedAndNotWooHooOrDeli: Boolean
        get() = isWeighRequiredButNotWoHooOrDeli && !isWeighed

    /**
     * The price of one unit (one pound for weighed items) in the store: the barcode's own price for
     * WooHoo and deli items, else the promotion's unit price when there is one, else the regular one.
     */
    val applicableUnitPrice: Double
        get() = if (isDeliOrWoHoo && productPrice > 0.0) {
            productPrice
        } else {
            getPromoUnitPriceOrRegularUnitPrice(ModalityType.IN_STORE).toDouble()
        }

    fun getWeighedProductPrice(unitPrice: Double): Double = unitPrice * weight

    val weighedProductDisplayPrice: String
        get() = String.format(Locale.US, "$%.2f", getWeighedProductPrice(applicableUnitPrice))

    val isGiftCard: Boolean
        get() = categoryNames.orEmpty().any { it.contains(GIFT_CARD, ignoreCase = true) }

    /** Sold by weight, so the price shown is per unit of weight. */
    fun requiresUnitSizing(): Boolean = soldByMethod == PricingMethod.WEIGHT

    /** The price may vary when the store gives no firm price: none shown, or zero. */
    @Suppress("UNUSED_PARAMETER")
    fun isPriceMayVary(context: Context, displayPrice: String?): Boolean =
        displayPrice.isNullOrBlank() || getRegularPriceValue(ModalityType.IN_STORE).signum() == 0

    private companion object {
        const val GIFT_CARD = "gift card"
    }
}
