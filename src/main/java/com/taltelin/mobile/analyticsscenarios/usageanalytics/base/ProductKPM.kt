package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * Whether a product was shown as a paid (monetized) placement.
 */
sealed class ProductKPM(val value: Any?) {
    /**
     * A monetized product: [impressionId] of the placement and its [payload], when there is one.
     */
    data class IsMonetized @JvmOverloads constructor(
        val impressionId: String?,
        val payload: String? = null
    ) : ProductKPM(impressionId)

    object IsNotMonetized : ProductKPM(false)
}
