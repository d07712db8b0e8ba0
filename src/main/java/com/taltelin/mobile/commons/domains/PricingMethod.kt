package com.taltelin.mobile.commons.domains

/**
 * How a product is priced (an [EnrichedProduct]'s sold-by method).
 */
object PricingMethod {
    /** Priced by weight: the price is per unit of measure and the item's price is estimated. */
    const val WEIGHT = "WEIGHT"
}
