/*
 * Holds one pharmacy's display fields and the patient entries filled there, and sums or checks
 * values across those patients. reorderPatients sorts the private patient list in place and then
 * each patient's meds. build maps a pharmacy record into a name and two address lines.
 */
package com.taltelin.mobile.pharmacy.rxtracker.ui.model

import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO
import com.taltelin.mobile.pharmacy.util.capitalizeWords
import java.util.Locale

/**
 * Because this is a data class, equals and hashCode use only the constructor properties, so the
 * patient list never affects equality.
 */
data class RxTrackerStore(
    val facilityId: String,
    val name: String,
    val address1: String = "",
    val address2: String = "",
    var storeItem: Int = 1,
    var storeCount: Int = 1
) : RxTrackerBaseData {

    private val patientItems: MutableList<RxTrackerPatientItem> = mutableListOf()

    fun getPatientItems(): List<RxTrackerPatientItem> = patientItems

    fun getPatientItem(patientId: String): RxTrackerPatientItem? {
        return patientItems.filter { it.id == patientId }.firstOrNull()
    }

    fun reorderPatients() {
        // Default patients come first, then lower orderIndex, then first name.
        val comparator = compareByDescending<RxTrackerPatientItem> {
            it.default
        }.thenBy {
            it.orderIndex()
        }.thenBy {
            it.firstName
        }

        patientItems.sortWith(comparator)
        getPatientItems().forEach { it.reorderMeds() }
    }

    fun addPatientItem(item: RxTrackerPatientItem): RxTrackerPatientItem {
        patientItems.add(item)

        return item
    }

    fun getTotalMedCount(): Int {
        var medCount = 0
        patientItems.forEach { medCount += it.totalMedCount }
        return medCount
    }

    /**
     * This returns true when no patient has meds in process, so an empty store also counts as all
     * ready. hasAllMedsInProcess mirrors it using ready meds.
     */
    fun hasAllMedsReady(): Boolean {
        return !patientItems.any { it.hasAnyMedsInProcess() }
    }

    fun hasAllMedsInProcess(): Boolean {
        return !patientItems.any { it.hasAnyMedsReady() }
    }

    fun hasAnyMedMissingLastPaid(): Boolean {
        return patientItems.any { it.hasAnyMedMissingLastPaid() }
    }

    fun getTotalLastPaid(): Double {
        var totalLastPaid = 0.0
        patientItems.forEach { totalLastPaid += it.totalLastPaid }
        return totalLastPaid
    }

    fun hasDefaultPatient(): Boolean {
        return patientItems.any { it.default }
    }

    companion object {
        fun build(
            dto: PharmacyDTO,
            storeItem: Int = 1,
            storeCount: Int = 1
        ): RxTrackerStore {
            // substringBeforeLast drops the final word of the legal name, so "Main Street Pharmacy
            // Co" becomes "Main Street Pharmacy", and a name with no space is kept whole.
            return RxTrackerStore(
                facilityId = dto.facilityId,
                name = dto.pharmacyLegalName
                    .substringBeforeLast(' ') // Remove the last word
                    .capitalizeWords(),
                address1 = dto.address.streetAddress.capitalizeWords(),
                address2 = "${dto.address.city.capitalizeWords()}, ${dto.address.state.uppercase(Locale.getDefault())} ${dto.address.postalCode}",
                storeItem = storeItem,
                storeCount = storeCount
            )
        }
    }
}
