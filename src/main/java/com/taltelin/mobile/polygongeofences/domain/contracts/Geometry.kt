/*
 * Holds a geometry type plus coordinates nested three list levels deep.
 */
package com.taltelin.mobile.polygongeofences.domain.contracts

data class Geometry(
    val coordinates: List<List<List<Double>>>,
    val type: String
)
