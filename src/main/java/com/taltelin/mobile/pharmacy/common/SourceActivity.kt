package com.taltelin.mobile.pharmacy.common

/**
 * Where a pharmacy screen was opened from: the pharmacy menu itself or the app's home.
 */
sealed class SourceActivity {
    object PharmacyHomePage : SourceActivity()
    object ApplicationHomeWidget : SourceActivity()
}
