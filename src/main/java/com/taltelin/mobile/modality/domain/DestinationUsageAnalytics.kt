package com.taltelin.mobile.modality.domain

/**
 * The destination of the active modality as usage analytics reports it: its location id
 * (division and store).
 */
data class DestinationUsageAnalytics(val locationId: String?)
