package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * Whether a product can be shipped; an eligible product reports its [IsEligible.retailPrice].
 */
sealed class ShipEligibility(val value: Any) {
    data class IsEligible(val retailPrice: Double) : ShipEligibility(retailPrice)
    object IsNotEligible : ShipEligibility(false)
}
