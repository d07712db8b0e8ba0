package com.taltelin.mobile.barcode.converter.model

/**
 * A scanned barcode turned into the catalog's 13-digit product code ([cficcode]).
 */
data class UpcTransformResponseWithCficCode(
    val barcode: String,
    val cficcode: String
)
