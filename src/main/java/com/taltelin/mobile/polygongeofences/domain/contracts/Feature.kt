/*
 * Holds one feature: its geometry, descriptive properties and type string.
 */
package com.taltelin.mobile.polygongeofences.domain.contracts

data class Feature(
    val geometry: Geometry,
    val properties: Properties,
    val type: String
)
