/*
 * Builds a SimilarAddress from a place contract, filling missing values with defaults.
 */
package com.taltelin.mobile.store.model

import com.taltelin.mobile.store.contract.SimilarLocationsContract

/**
 * A place that matches a store-locator search, with its position.
 */
data class SimilarAddress(
    val name: String,
    val location: Location
) {
    companion object {
        /**
         * A contract with a null name, latitude 39.1 and a null longitude gives an empty name at
         * Location(39.1, 0.0).
         */
        @JvmStatic
        fun from(contract: SimilarLocationsContract.SimilarAddressesContract): SimilarAddress =
            SimilarAddress(
                contract.name.orEmpty(),
                Location(contract.latitude ?: 0.0, contract.longitude ?: 0.0)
            )
    }
}
