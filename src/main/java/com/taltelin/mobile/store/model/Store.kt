package com.taltelin.mobile.store.model

import com.taltelin.mobile.store.contract.StoreContract

/**
 * A store as the app works with it, made from what the store service sent ([from]).
 *
 * @property divisionNumber The number of the store's division, e.g. "021"
 * @property storeNumber The store's number within its division, e.g. "00345"
 * @property address Where the store is; null when the service sent no street address
 */
data class Store(
    val vanityName: String,
    val address: Address?,
    val bannerKey: String,
    val facilityId: String,
    val divisionNumber: String,
    val storeNumber: String,
    val latitude: Double,
    val longitude: Double
) {
    companion object {

        /**
         * The store [contract] describes. A store is known by its division and store number, so a
         * contract without them is refused (IllegalArgumentException); the name falls back to the
         * street address, and the facility id to division and store number together.
         */
        @JvmStatic
        fun from(contract: StoreContract): Store {
            val divisionNumber = requireNotNull(contract.divisionNumber?.takeIf { it.isNotBlank() }) {
                "A store needs its division number."
            }
            val storeNumber = requireNotNull(contract.storeNumber?.takeIf { it.isNotBlank() }) {
                "A store needs its store number."
            }
            val address = contract.address?.takeIf { !it.addressLine1.isNullOrBlank() }?.let {
                Address(
                    it.addressLine1.orEmpty(),
                    it.addressLine2?.takeIf { line -> line.isNotBlank() },
                    it.city.orEmpty(),
                    it.state.orEmpty(),
                    it.zipCode.orEmpty()
                )
            }
            return Store(
                vanityName = contract.vanityName?.takeIf { it.isNotBlank() }
                    ?: address?.streetAddress.orEmpty(),
                address = address,
                bannerKey = contract.bannerKey.orEmpty(),
                facilityId = contract.facilityId?.takeIf { it.isNotBlank() } ?: divisionNumber + storeNumber,
                divisionNumber = divisionNumber,
                storeNumber = storeNumber,
                latitude = contract.latitude ?: 0.0,
                longitude = contract.longitude ?: 0.0
            )
        }
    }
}
