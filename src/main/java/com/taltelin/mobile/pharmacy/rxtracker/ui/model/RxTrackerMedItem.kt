/*
 * Holds one prescription row for the tracker and builds it from a refill record. Readiness comes
 * from matching the refill status against the ready constant, and any med not ready counts as in
 * process.
 */
package com.taltelin.mobile.pharmacy.rxtracker.ui.model

import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill

/**
 * Model class for prescription view
 */
data class RxTrackerMedItem(
    val id: String,
    val image: String?,
    val name: String,
    val ready: Boolean,
    val lastPaid: Double,
    val cost: Double,
    val promiseTime: String
) : RxTrackerBaseData {
    // Any med that is not ready is still in process
    val inProcess = !ready

    /**
     * Exactly zero counts as missing, so a real zero charge is also flagged.
     */
    val isMissingCost: Boolean
        get() = cost == (0.0)

    val isMissingLastPaid: Boolean
        get() = lastPaid == (0.0)

    companion object {
        const val TAG = "RxTrackerMedItem"
        const val STATUS_IN_PROCESS = "IN_PROCESS"
        const val STATUS_READY = "READY_FOR_PICKUP"

        /** Convert from a [PrescriptionRefill] to a [RxTrackerMedItem] model */
        fun toRxTrackerMedItem(rxRefill: PrescriptionRefill): RxTrackerMedItem {
            // Both lastPaid and cost come from patientPay, so a zero patientPay flags both as
            // missing.
            return RxTrackerMedItem(
                id = rxRefill.prescriptionNumber,
                image = null,
                name = rxRefill.drugName,
                ready = STATUS_READY == rxRefill.refillStatus,
                lastPaid = rxRefill.patientPay,
                cost = rxRefill.patientPay,
                promiseTime = rxRefill.promiseDateTime ?: ""
            )
        }
    }
}
