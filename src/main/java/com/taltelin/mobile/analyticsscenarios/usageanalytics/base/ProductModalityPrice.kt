package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * The modality the customer shops in and the one the product is added for.
 */
data class ProductModalityPrice(
    val activeModality: AnalyticsObject.ShoppingModality,
    val productModality: AnalyticsObject.ProductModality
)
