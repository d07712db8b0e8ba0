package com.taltelin.mobile.bestCustomerConnect.model

/**
 * A store code the customer scanned, as the scan history keeps it.
 *
 * @property id The id of the content it links to, when its link names one
 * @property title What it links to, as the customer sees it
 * @property type Its content type ("recipe", "coupon", ...)
 * @property content The link
 * @property timestamp When it was scanned (milliseconds)
 */
data class ScanItem(
    val id: String?,
    val title: String,
    val type: String,
    val content: String,
    val timestamp: Long
)
