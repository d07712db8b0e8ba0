package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * Whether a product can be delivered; an eligible product reports its [IsEligible.retailPrice].
 */
sealed class DeliveryEligibility(val value: Any) {
    data class IsEligible(val retailPrice: Double) : DeliveryEligibility(retailPrice)
    object IsNotEligible : DeliveryEligibility(false)
}
