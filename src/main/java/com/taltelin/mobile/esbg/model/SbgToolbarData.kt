package com.taltelin.mobile.esbg.model

/**
 * What the Scan, Bag & Go toolbar shows: the bag's estimated total and its item count text.
 */
data class SbgToolbarData(
    val total: String,
    val qty: String
)
