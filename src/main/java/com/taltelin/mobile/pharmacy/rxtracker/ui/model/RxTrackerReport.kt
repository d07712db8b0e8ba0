/*
 * Groups prescription refills by the pharmacy that filled them and, inside each store, by patient,
 * then flattens the result into a typed row list for display. Refills come in through addRefill,
 * which finds or creates the store by fill location and the patient entry by patient number.
 * toRxTrackerItems sorts everything first, then emits the rows in order for each store.
 */
package com.taltelin.mobile.pharmacy.rxtracker.ui.model

import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListGroup
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO
import com.taltelin.mobile.pharmacy.util.capitalizeWords

class RxTrackerReport(
    val availablePatients: List<RxTrackerPatientItem>
) {

    /**
     * Stores stay in insertion order until reorderStore sorts them in place, and getStore(dto) is
     * the only method here that appends to the list.
     */
    private val stores = mutableListOf<RxTrackerStore>()

    fun getStores(): List<RxTrackerStore> = stores

    fun reorderAll() {
        reorderStore()
        stores.forEach { it.reorderPatients() }
    }

    fun reorderStore() {
        // A descending sort on a Boolean puts true first, so stores with a default patient lead
        // and ties fall back to the store name.
        val comparator = compareByDescending<RxTrackerStore> {
            it.hasDefaultPatient()
        }.thenBy {
            it.name
        }

        stores.sortWith(comparator)
    }

    fun getStore(facilityId: String): RxTrackerStore? {
        return getStores().firstOrNull { it.facilityId == facilityId }
    }

    fun getStore(dto: PharmacyDTO): RxTrackerStore {
        // The lookup by facilityId comes first, so later refills from the same pharmacy reuse the
        // existing store instead of adding a duplicate.
        return getStore(dto.facilityId) ?: RxTrackerStore.build(dto).apply {
            stores.add(this)
        }
    }

    fun getAvailablePatient(patientNumber: String): RxTrackerPatientItem? {
        return availablePatients.firstOrNull { it.id == patientNumber }
    }

    fun addRefills(groups: List<RefillsFromListGroup>) {
        groups.forEach { addRefills(it) }
    }

    fun addRefills(group: RefillsFromListGroup) {
        group.refills.forEach { addRefill(it) }
    }

    fun addRefill(refill: PrescriptionRefill) {
        val store = getStore(refill.fillLocation)

        // A patient new to this store is copied from availablePatients with capitalized names. If
        // the number is not found there, patientItem stays null and the refill is dropped.
        val patientItem = store.getPatientItem(refill.patientNumber) ?: run {
            getAvailablePatient(refill.patientNumber)?.let { patient ->
                store.addPatientItem(
                    RxTrackerPatientItem(
                        id = patient.id,
                        firstName = patient.firstName.capitalizeWords(),
                        lastName = patient.lastName.capitalizeWords(),
                        default = patient.default,
                        relationship = patient.relationship
                    )
                )
            }
        }

        patientItem?.let { it.addMedItem(RxTrackerMedItem.toRxTrackerMedItem(refill)) }
    }

    fun getTotalMedCount(): Int {
        var totalMedCount = 0
        stores.forEach { totalMedCount += it.getTotalMedCount() }
        return totalMedCount
    }

    fun hasAnyMedMissingLastPaid(): Boolean {
        return stores.any { it.hasAnyMedMissingLastPaid() }
    }

    fun toRxTrackerItems(): List<RxTrackerItem<RxTrackerBaseData>> {
        return mutableListOf<RxTrackerItem<RxTrackerBaseData>>().apply {
            // The sort runs before any row is built, so the row order and the indices written
            // below follow the default-patient-first ordering.
            reorderAll()
            // storeItem and each patient's itemIndex are 1-based positions, so the third store
            // gets 3.
            stores.forEachIndexed { i, store ->
                store.storeItem = i + 1

                // Item types: 1 store header, 2 patient, 3 med, 4 store footer
                add(
                    RxTrackerItem(
                        store,
                        RxTrackerItem.STORE
                    )
                )

                store.getPatientItems().forEachIndexed { j, patientItem ->
                    patientItem.itemIndex = j + 1

                    add(RxTrackerItem(patientItem, RxTrackerItem.PATIENT))

                    patientItem.medItems.forEach {
                        add(RxTrackerItem(it, RxTrackerItem.PRESCRIPTION))
                    }
                }

                // Each store's block ends with a subtotal row that wraps the same store object as
                // its header.
                add(RxTrackerItem(store, RxTrackerItem.STORE_SUBTOTAL))
            }
        }
    }
}
