package com.taltelin.mobile.commons.viewmodel

/**
 * The price a product row shows: one text, e.g. "$3.49".
 */
data class BasicPriceModel(val displayPrice: String)
