package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * The modality a product is ordered in.
 */
sealed class SubmitOrderProductModality(val value: String) {
    object InStore : SubmitOrderProductModality("in store")
}
