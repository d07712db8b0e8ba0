package com.taltelin.mobile.commons.data

/**
 * Asks for the products with [upcs] as sold by one store.
 *
 * @property includedPromoCodeTypes Extra data to include, e.g. "mostRelevantCoupon"
 */
data class ProductRequest(
    val upcs: List<String>,
    val divisionNumber: String,
    val storeNumber: String,
    val bannerId: String,
    val includedPromoCodeTypes: List<String> = emptyList()
)
