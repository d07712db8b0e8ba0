package com.taltelin.mobile.store.model

/**
 * A point on the map, e.g. the device's position or a store's.
 */
data class Location(
    val latitude: Double,
    val longitude: Double
) {
    /** No position yet (0, 0): what a store search reports while it is loading or has failed. */
    constructor() : this(0.0, 0.0)
}
