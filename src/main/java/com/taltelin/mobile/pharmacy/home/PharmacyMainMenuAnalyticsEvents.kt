package com.taltelin.mobile.pharmacy.home

/**
 * The pharmacy menu's navigations that send analytics through the menu's view model; each value
 * needs a branch in PharmacyMainMenuViewModel.fireAnalyticsFor.
 */
enum class PharmacyMainMenuAnalyticsEvents {
    NavToAutoRefills,
    NavToRxTracker
}
