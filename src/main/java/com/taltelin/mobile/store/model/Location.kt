package com.taltelin.mobile.store.model

/**
 * A point on the map, e.g. the device's position or a store's.
 */
data class Location(
    val latitude: Double,
    val longitude: Double
)
