package com.taltelin.mobile.store.model

/**
 * A store's id: its 3-digit division number and its store number within the division.
 */
data class StoreId(
    val division: String,
    val store: String
)
