package com.taltelin.mobile.pharmacy.rxtracker.ui.model

import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile
import com.taltelin.mobile.pharmacy.util.ProfileRelationship
import com.taltelin.mobile.pharmacy.util.profileRelationship

/**
 * Wrapper class for [PatientProfile] to be used in Rx Tracker, to handle sorting by patient
 * and in-house refill sorting by patient
 */
data class RxTrackerPatientItem(
    val id: String,
    val firstName: String,
    val lastName: String,
    var default: Boolean,
    val relationship: ProfileRelationship,
    val medItems: MutableList<RxTrackerMedItem> = mutableListOf(),
    var itemIndex: Int = 0
) : RxTrackerBaseData {
    /**
     * The number of meds that are ready for pickup
     */
    val readyMedCount: Int
        get() = medItems.filter { it.ready }.size

    /**
     * @return number of meds that are in process
     */
    val inProcessMedCount: Int
        get() = medItems.filter { it.inProcess }.size

    /**
     * @return number of meds overall
     */
    val totalMedCount: Int
        get() = medItems.size

    /**
     * @return total amount paid of all meds
     */
    val totalLastPaid: Double
        get() {
            // An empty list gives 0.0. Meds paid 10.0 and 5.5 give 15.5.
            var total = 0.0
            medItems.forEach {
                total += it.lastPaid
            }
            return total
        }

    /**
     * @return total cost of all meds
     */
    val totalCost: Double
        get() {
            var total = 0.0
            medItems.forEach {
                total += it.cost
            }
            return total
        }

    /**
     * @return the name of the patient as "First Last"
     */
    val patientName: String
        get() = "$firstName $lastName"

    fun hasAllMedsReady(): Boolean {
        // The count check makes an empty list report false here, not true. Ready and inProcess are
        // opposites, so "none in process" means "all ready".
        return totalMedCount != 0 && !hasAnyMedsInProcess()
    }

    fun hasAllMedsInProcess(): Boolean {
        return totalMedCount != 0 && !hasAnyMedsReady()
    }

    fun hasAnyMedMissingLastPaid(): Boolean {
        // Only meds that are not ready are checked. A ready med with a zero lastPaid never makes
        // this true.
        val remaining = medItems.filter { !it.ready }

        if (remaining.isNotEmpty()) {
            return remaining.any { it.isMissingLastPaid }
        }
        return false
    }

    fun hasAnyMedsInProcess(): Boolean {
        return medItems.any { it.inProcess }
    }

    fun hasAnyMedsReady(): Boolean {
        return medItems.any { it.ready }
    }

    fun hasMedsMissingCost(): Boolean {
        return medItems.any { it.isMissingCost }
    }

    fun orderIndex(): Int {
        // The default patient always gets index 0. Everyone else gets their relationship's
        // sortOrder.
        return if (default) 0 else relationship.sortOrder
    }

    /**
     * Add item to our list of meds.
     */
    fun addMedItem(medItem: RxTrackerMedItem) {
        medItems.add(medItem)
    }

    /**
     * Reorder meds sort ready to top of list then alphabetical order
     */
    fun reorderMeds() {
        // Descending on a Boolean puts true, meaning ready, first. Names then sort in
        // case-sensitive String order, so "Zinc" comes before "aspirin".
        medItems.sortWith(compareByDescending<RxTrackerMedItem> { it.ready }
            .thenBy { it.name })
    }

    companion object {
        /**
         * The list of meds starts empty and is filled through addMedItem. Unless a value is given,
         * the default flag follows isPrimary.
         */
        fun build(profile: PatientProfile, default: Boolean = profile.isPrimary): RxTrackerPatientItem {
            return RxTrackerPatientItem(
                id = profile.patientNumber,
                firstName = profile.firstName,
                lastName = profile.lastName,
                default = default,
                relationship = profile.profileRelationship()
            )
        }
    }
}
