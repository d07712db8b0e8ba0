package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * The modalities shown with a reported item.
 */
sealed class Modalities(val value: String) {
    object NotDisplayed : Modalities("not displayed")
}
