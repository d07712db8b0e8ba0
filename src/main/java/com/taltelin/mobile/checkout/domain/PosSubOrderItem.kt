package com.taltelin.mobile.checkout.domain

/**
 * One bag line as the store's point of sale takes it: the product, how many, its weight for
 * weighed items and the barcode as scanned.
 */
data class PosSubOrderItem(
    val upc: String,
    val quantity: Int,
    val weight: Double,
    val unitPrice: Double,
    val barcodeData: String?,
    val barcodeSymbology: String?
)
