package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * Whether a prescription added in the pharmacy is new or transferred.
 */
sealed class PharmacyPrescriptionType(val value: String) {
    object IsNew : PharmacyPrescriptionType("new")
    data class IsTransfer(val pharmacyName: String?) : PharmacyPrescriptionType("transfer")
}
