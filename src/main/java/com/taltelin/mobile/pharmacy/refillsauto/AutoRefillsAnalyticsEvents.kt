package com.taltelin.mobile.pharmacy.refillsauto

/**
 * The auto-refill screens' analytics events, sent through AutoRefillsViewModel.fireAnalyticsFor.
 */
enum class AutoRefillsAnalyticsEvents {
    InitUnenrolled,
    InitEnrolled,
    NavToEnroll,
    UpdatePrefToRx,
    InitEnroll,
    NavToPharmSelector,
    EnrollComplete
}
