package com.taltelin.mobile.cart.domain

import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.modality.ModalityType
import java.math.BigDecimal

/**
 * A cart item (a "leftover") that can't be fulfilled the way the customer now shops, kept with
 * the quantity and fulfillment it was added with until it is moved, listed or deleted.
 */
class UnresolvedCartItem(
    product: EnrichedProduct?,
    var quantity: Int,
    var itemFulfillment: String?
) : EnrichedProduct(product) {

    /**
     * The modality the item was added for: pickup for curbside, delivery for home delivery, ship
     * for ship, and null for an unknown fulfillment.
     */
    fun itemFulfillmentToModalityType(): ModalityType? =
        when (FulfillmentType.byName(itemFulfillment)) {
            FulfillmentType.CURBSIDE -> ModalityType.PICKUP
            FulfillmentType.HOME_DELIVERY -> ModalityType.DELIVERY
            FulfillmentType.SHIP, FulfillmentType.SHIP_TO_HOME -> ModalityType.SHIP
            null -> null
        }

    // Prices for the modality the item was added for.
    val isPromoPriceAvailable: Boolean
        get() = isPromoPriceAvailable(itemFulfillmentToModalityType())

    val promoPriceValue: BigDecimal
        get() = getPromoPriceValue(itemFulfillmentToModalityType())

    val promoUnitPriceOrRegularUnitPrice: BigDecimal
        get() = getPromoUnitPriceOrRegularUnitPrice(itemFulfillmentToModalityType())
}
