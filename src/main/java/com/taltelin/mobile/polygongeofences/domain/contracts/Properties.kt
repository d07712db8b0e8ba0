/*
 * Holds a feature's category, id, location and shape as plain strings.
 */
package com.taltelin.mobile.polygongeofences.domain.contracts

data class Properties(
    val category: String,
    val id: String,
    val location: String,
    val shape: String
)
