package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * Whether a product can be picked up; an eligible product reports its [IsEligible.retailPrice].
 */
sealed class PickupEligibility(val value: Any) {
    data class IsEligible(val retailPrice: Double) : PickupEligibility(retailPrice)
    object IsNotEligible : PickupEligibility(false)
}
