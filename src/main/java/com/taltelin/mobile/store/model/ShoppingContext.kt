package com.taltelin.mobile.store.model

/**
 * Where the user is shopping: the store that serves the user's orders.
 */
data class ShoppingContext(val location: Location) {

    /**
     * Where a shopping context's orders go.
     */
    data class Location(val destination: Destination)

    /**
     * The store of a shopping context.
     *
     * @property divisionNumber The store's division number
     * @property storeNumber The store's number within its division
     */
    data class Destination(
        val store: TaltelinStore,
        val divisionNumber: String,
        val storeNumber: String
    )

    companion object {
        /**
         * The shopping context of [store].
         */
        @JvmStatic
        fun forStore(store: TaltelinStore): ShoppingContext =
            ShoppingContext(Location(Destination(store, store.divisionNumber, store.storeNumber)))
    }
}
