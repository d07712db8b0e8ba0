/*
 * Carries a confirmation item's product data and quantity counts, with mutable display strings
 * that start empty.
 */
package com.taltelin.mobile.substitutions.models

data class ConfirmationPartial(
    val upc: String,
    val description: String,
    val imageUri: String,
    val numRequested: Int,
    val numFulfilled: Int,
    val numRemovedFromOrder: Int,
    var requestedStr: String = "",
    var fulfilledStr: String = "",
    var footerStr: String = ""
) : ConfirmationItem
