package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * The modality a product is checked out in.
 */
sealed class StartCheckoutProductModality(val value: String) {
    object InStore : StartCheckoutProductModality("in store")
}
