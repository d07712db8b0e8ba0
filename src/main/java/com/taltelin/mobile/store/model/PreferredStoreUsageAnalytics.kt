package com.taltelin.mobile.store.model

/**
 * The preferred store as usage analytics reports it.
 */
data class PreferredStoreUsageAnalytics(
    val divisionNumber: String?,
    val storeNumber: String?
)
