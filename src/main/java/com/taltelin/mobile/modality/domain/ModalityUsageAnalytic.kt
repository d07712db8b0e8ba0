package com.taltelin.mobile.modality.domain

/**
 * The active modality as usage analytics reports it: its type (e.g. "pickup") and, for pickup
 * and in store, its destination.
 */
data class ModalityUsageAnalytic(
    val modalityType: String?,
    val destination: DestinationUsageAnalytics?
)
