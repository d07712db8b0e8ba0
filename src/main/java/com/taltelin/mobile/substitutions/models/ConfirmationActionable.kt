package com.taltelin.mobile.substitutions.models

/**
 * Models fulfillment items for which the order is being modified.
 */
data class ConfirmationActionable(
    val upc: String,
    val description: String,
    val imageUri: String,
    val quantity: String
) : ConfirmationItem
