package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * Whether a product is reported as part of a mega event sale.
 */
sealed class ProductMegaEvent(val value: String) {
    object IsNotFromMegaEvent : ProductMegaEvent("not mega event")
}
